/*
 * Carries six text fields that are written through setters and read through four getters:
 * investmentTarget, highestIncome, actualIncome and riskTip. financialId and investmentTargetDesc
 * can be set but not read back here. The income values stay text, so compared as Strings "9" ranks
 * above "10".
 */
package com.veldetro.model;

public class BankAccount {
	/**
	 * Rates are Strings, so leading zeros survive. "0012" stays "0012", whereas
	 * parsing it to an int would give 12.
	 */
	private String financialId, investmentTarget, highestIncome, actualIncome, investmentTargetDesc,
			riskTip;

	public String getInvestmentTarget() {
		return investmentTarget;
	}

	public void setFinancialId(String financialId) {
		this.financialId = financialId;
	}

	public String getHighestIncome() {
		return highestIncome;
	}

	public void setInvestmentTarget(String investmentTarget) {
		this.investmentTarget = investmentTarget;
	}

	public String getActualIncome() {
		return actualIncome;
	}

	public void setHighestIncome(String highestIncome) {
		this.highestIncome = highestIncome;
	}

	public String getRiskTip() {
		return riskTip;
	}

	public void setActualIncome(String actualIncome) {
		this.actualIncome = actualIncome;
	}

	public void setInvestmentTargetDesc(String investmentTargetDesc) {
		this.investmentTargetDesc = investmentTargetDesc;
	}

	public void setRiskTip(String riskTip) {
		this.riskTip = riskTip;
	}

}
