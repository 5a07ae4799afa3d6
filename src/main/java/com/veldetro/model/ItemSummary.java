/*
 * Holds seven text fields, each set by its own setter and null until then. Five can be read back,
 * while productTitlePic and loanMinAmount have setters only.
 */
package com.veldetro.model;

public class ItemSummary {
	/**
	 * loanMinAmount and loanMaxAmount are plain Strings with no check that the minimum is at or
	 * below the maximum, and as text "900" compares greater than "1000".
	 */
	private String id, title, productFeatures, productTitlePic, loanInstitutionName, loanMinAmount,
			loanMaxAmount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getProductFeatures() {
		return productFeatures;
	}

	public void setProductFeatures(String productFeatures) {
		this.productFeatures = productFeatures;
	}

	public String getLoanInstitutionName() {
		return loanInstitutionName;
	}

	public void setProductTitlePic(String productTitlePic) {
		this.productTitlePic = productTitlePic;
	}

	public String getLoanMaxAmount() {
		return loanMaxAmount;
	}

	public void setLoanInstitutionName(String loanInstitutionName) {
		this.loanInstitutionName = loanInstitutionName;
	}

	public void setLoanMinAmount(String loanMinAmount) {
		this.loanMinAmount = loanMinAmount;
	}

	public void setLoanMaxAmount(String loanMaxAmount) {
		this.loanMaxAmount = loanMaxAmount;
	}

}
