/*
 * Holds fifteen text fields, each filled by its own setter. Thirteen have getters, while
 * financialId and financialProductCode can be set but not read through this class. Each getter
 * returns the reference its setter stored, and a field that was never set reads as null.
 */
package com.veldetro.model;

/**
 * There is no equals or hashCode, so two products with the same financialId count as different
 * objects.
 */
public class ProductInfo {
	/**
	 * Profit, amountInvestment and the dates are kept as text, and nothing here parses them.
	 * Compared as Strings, "10" sorts before "9", and nothing ties salesDateStart to salesDateEnd.
	 */
	private String financialId, financialProductName, financialProductCode, currency, bank, productType,
			isCapitalPreservation, entrustManagement, profit, salesDateStart, salesDateEnd, profitDateStart,
			profitDateEnd, amountInvestment, areaName;

	public String getFinancialProductName() {
		return financialProductName;
	}

	public void setFinancialId(String financialId) {
		this.financialId = financialId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setFinancialProductName(String financialProductName) {
		this.financialProductName = financialProductName;
	}

	public String getBank() {
		return bank;
	}

	public void setFinancialProductCode(String financialProductCode) {
		this.financialProductCode = financialProductCode;
	}

	public String getProductType() {
		return productType;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Returns the stored text, not a boolean, so any yes/no reading of it is left to the caller;
	 * null means it was never set.
	 */
	public String getIsCapitalPreservation() {
		return isCapitalPreservation;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getEntrustManagement() {
		return entrustManagement;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	/**
	 * Returns the raw text given to setProfit. Double.parseDouble on it throws
	 * NumberFormatException if it holds anything but a number, and NullPointerException if it was
	 * never set.
	 */
	public String getProfit() {
		return profit;
	}

	public void setIsCapitalPreservation(String isCapitalPreservation) {
		this.isCapitalPreservation = isCapitalPreservation;
	}

	public String getSalesDateStart() {
		return salesDateStart;
	}

	public void setEntrustManagement(String entrustManagement) {
		this.entrustManagement = entrustManagement;
	}

	public String getSalesDateEnd() {
		return salesDateEnd;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getProfitDateStart() {
		return profitDateStart;
	}

	public void setSalesDateStart(String salesDateStart) {
		this.salesDateStart = salesDateStart;
	}

	public String getProfitDateEnd() {
		return profitDateEnd;
	}

	public void setSalesDateEnd(String salesDateEnd) {
		this.salesDateEnd = salesDateEnd;
	}

	/**
	 * amountInvestment is returned unparsed, so a value such as "1,000" keeps its comma, and
	 * Integer.parseInt would reject it.
	 */
	public String getAmountInvestment() {
		return amountInvestment;
	}

	public void setProfitDateStart(String profitDateStart) {
		this.profitDateStart = profitDateStart;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setProfitDateEnd(String profitDateEnd) {
		this.profitDateEnd = profitDateEnd;
	}

	public void setAmountInvestment(String amountInvestment) {
		this.amountInvestment = amountInvestment;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

}
