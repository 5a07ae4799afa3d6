/*
 * Stores eight text fields through setters. Seven have getters, while startSalesAmount can only be
 * written. Values pass through unchanged in both directions.
 */
package com.veldetro.model;

/**
 * financialId, financialProductName and startSalesAmount are text, so leading zeros and a "+"
 * prefix are kept exactly as entered. A field that was never set reads as null, and setters
 * accept null.
 */
public class UserAddress {
	/**
	 * top is a plain String, and nothing here converts or restricts it.
	 */
	private String top;

	private String financialId;

	private String financialProductName;

	private String bank;

	private String salesStatus;

	/**
	 * The min and max rates are separate texts with no check between them, so a max below the min
	 * is stored as given. Parsing either with Double.parseDouble throws NumberFormatException on
	 * non-numeric text.
	 */
	private String yearProfitMinRate;

	private String yearProfitMaxRate;

	private String startSalesAmount;

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public String getFinancialId() {
		return financialId;
	}

	public void setFinancialId(String financialId) {
		this.financialId = financialId;
	}

	public String getFinancialProductName() {
		return financialProductName;
	}

	public void setFinancialProductName(String financialProductName) {
		this.financialProductName = financialProductName;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getSalesStatus() {
		return salesStatus;
	}

	/**
	 * salesStatus is free text, and no set of allowed values is enforced.
	 */
	public void setSalesStatus(String salesStatus) {
		this.salesStatus = salesStatus;
	}

	public String getYearProfitMinRate() {
		return yearProfitMinRate;
	}

	public void setYearProfitMinRate(String yearProfitMinRate) {
		this.yearProfitMinRate = yearProfitMinRate;
	}

	public String getYearProfitMaxRate() {
		return yearProfitMaxRate;
	}

	public void setYearProfitMaxRate(String yearProfitMaxRate) {
		this.yearProfitMaxRate = yearProfitMaxRate;
	}

	public void setStartSalesAmount(String startSalesAmount) {
		this.startSalesAmount = startSalesAmount;
	}

}
