/*
 * Holds two text fields, bankId and bankName, each read and written by a plain getter and setter.
 */
package com.veldetro.model;

public class TitledText {
	private String bankId, bankName;

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

}
