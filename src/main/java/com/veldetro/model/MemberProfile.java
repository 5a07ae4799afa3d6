package com.veldetro.model;

/**
 * toString is inherited from Object, so printing an instance shows the class name and hash, not
 * statusText or linkPhone.
 */
public class MemberProfile {

	private String statusText, applyId, linkman, currTime, applyAmount, linkPhone, bank, loanType,
			loanFormName;
	/**
	 * currentFlag starts false, so isCurrentFlag() returns false until setCurrentFlag(true) is called.
	 */
	private boolean currentFlag;

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public void setCurrentFlag(boolean currentFlag) {
		this.currentFlag = currentFlag;
	}

	public String getLoanFormName() {
		return loanFormName;
	}

	public void setLoanFormName(String loanFormName) {
		this.loanFormName = loanFormName;
	}

	public String getApplyAmount() {
		return applyAmount;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public String getCurrTime() {
		return currTime;
	}

	public void setApplyAmount(String applyAmount) {
		this.applyAmount = applyAmount;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setCurrTime(String currTime) {
		this.currTime = currTime;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public boolean isCurrentFlag() {
		return currentFlag;
	}

	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

}
