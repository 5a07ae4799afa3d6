/*
 * Holds ten text fields, each written by its own setter, and only four can be read back:
 * managementFee, isAutoTerminationByBank, isEarlyRedemption and earlyRedemptionCondition. The
 * other six, such as isAutoTermination and its condition, have no getter here. No setter links a
 * flag to its condition, so a condition may be set while its flag stays null.
 */
package com.veldetro.model;

public class LoanRecord {
	/**
	 * The fee, the yes/no flags and the conditions are all held as text, and nothing here parses them.
	 */
	private String financialId, managementFee, bilInquiryWay, isAutoTermination, autoTerminationCondition,
			isAutoTerminationByBank, bankTerminationCondition, isEarlyRedemption, earlyRedemptionCondition,
			profitPayLimitTime;

	public String getManagementFee() {
		return managementFee;
	}

	public void setFinancialId(String financialId) {
		this.financialId = financialId;
	}

	/**
	 * Returns the flag text as stored, or null if it was never set. The is- prefix does not make
	 * it a boolean, so callers must compare the text themselves.
	 */
	public String getIsAutoTerminationByBank() {
		return isAutoTerminationByBank;
	}

	public void setManagementFee(String managementFee) {
		this.managementFee = managementFee;
	}

	public String getIsEarlyRedemption() {
		return isEarlyRedemption;
	}

	public void setBilInquiryWay(String bilInquiryWay) {
		this.bilInquiryWay = bilInquiryWay;
	}

	public String getEarlyRedemptionCondition() {
		return earlyRedemptionCondition;
	}

	public void setIsAutoTermination(String isAutoTermination) {
		this.isAutoTermination = isAutoTermination;
	}

	public void setAutoTerminationCondition(String autoTerminationCondition) {
		this.autoTerminationCondition = autoTerminationCondition;
	}

	public void setIsAutoTerminationByBank(String isAutoTerminationByBank) {
		this.isAutoTerminationByBank = isAutoTerminationByBank;
	}

	public void setBankTerminationCondition(String bankTerminationCondition) {
		this.bankTerminationCondition = bankTerminationCondition;
	}

	public void setIsEarlyRedemption(String isEarlyRedemption) {
		this.isEarlyRedemption = isEarlyRedemption;
	}

	public void setEarlyRedemptionCondition(String earlyRedemptionCondition) {
		this.earlyRedemptionCondition = earlyRedemptionCondition;
	}

	public void setProfitPayLimitTime(String profitPayLimitTime) {
		this.profitPayLimitTime = profitPayLimitTime;
	}

}
