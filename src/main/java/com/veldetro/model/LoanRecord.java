package com.veldetro.model;

/**
 * Every field starts null, and setters store the given reference without any check.
 */
public class LoanRecord {
	/**
	 * Amounts and dates are held as text. startDate and endDate sort chronologically as Strings
	 * only if both use one fixed-width, year-first format.
	 */
	private String title, amount, period, rate, status, startDate, endDate, bank, note, reference;

	public String getAmount() {
		return amount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBank() {
		return bank;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getNote() {
		return note;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

}
