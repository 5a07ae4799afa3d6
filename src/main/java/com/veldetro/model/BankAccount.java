package com.veldetro.model;

public class BankAccount {
	/**
	 * number and amount are Strings, so leading zeros survive. "0012" stays "0012", whereas
	 * parsing it to an int would give 12.
	 */
	private String name, code, type, amount, number, holder;

	public String getCode() {
		return code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAmount() {
		return amount;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHolder() {
		return holder;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setHolder(String holder) {
		this.holder = holder;
	}

}
