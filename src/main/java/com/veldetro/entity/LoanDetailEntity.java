/*
 * Holds twenty string attributes of a loan product and passes them through an Android Parcel.
 * Setters exist for every field, while getters expose only some of them, often under other names.
 * writeToParcel and the Parcel constructor handle all twenty strings in one fixed order, so the
 * order is the only thing tying each value to its field after a round trip. productId,
 * productTitlePic, areaName, areaId, parentCategoryName, loanInstitutionId and eligibilityCriteria
 * have setters but no getter and are only carried through the Parcel.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LoanDetailEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new LoanDetailEntityCreator();
	private String productId;
	private String proName;
	private String productTitlePic;
	private String areaName;
	private String areaId;
	private String categoryId;
	private String categoryName;
	private String parentCategoryId;
	private String parentCategoryName;
	private String loanInstitutionId;
	private String loanInstitutionName;
	private String proPosition;
	private String payMethod;
	private String handleTime;
	private String eligibilityCriteria;
	private String material;
	private String loanMinAmount;
	private String loanMaxAmount;
	private String loanLimitTime;
	private String tableName;
	
	public LoanDetailEntity(){
		
	}
	
	/**
	 * The twenty reads follow writeToParcel's order exactly; since every field is a string, a
	 * missing or swapped line does not fail, it just moves values into the wrong fields from that
	 * point on.
	 */
	public LoanDetailEntity(Parcel pc){
		productId = pc.readString();
		proName = pc.readString();
		productTitlePic = pc.readString();
		areaName = pc.readString();
		areaId = pc.readString();
		categoryId = pc.readString();
		categoryName = pc.readString();
		parentCategoryId = pc.readString();
		parentCategoryName = pc.readString();
		loanInstitutionId = pc.readString();
		loanInstitutionName = pc.readString();
		proPosition = pc.readString();
		payMethod = pc.readString();
		handleTime = pc.readString();
		eligibilityCriteria = pc.readString();
		material = pc.readString();
		loanMinAmount = pc.readString();
		loanMaxAmount = pc.readString();
		loanLimitTime = pc.readString();
		tableName = pc.readString();
	}
	
	public void setProductId(String productId){
		this.productId = productId;
	}
	
	public void setProName(String proName){
		this.proName = proName;
	}
	
	public void setProductTitlePic(String productTitlePic){
		this.productTitlePic = productTitlePic;
	}
	
	public void setAreaName(String areaName){
		this.areaName = areaName;
	}
	
	public void setAreaId(String areaId){
		this.areaId = areaId;
	}
	
	public void setCategoryId(String categoryId){
		this.categoryId = categoryId;
	}
	
	public void setCategoryName(String categoryName){
		this.categoryName = categoryName;
	}
	
	public void setParentCategoryId(String parentCategoryId){
		this.parentCategoryId = parentCategoryId;
	}
	
	public void setParentCategoryName(String parentCategoryName){
		this.parentCategoryName = parentCategoryName;
	}
	
	public void setLoanInstitutionId(String loanInstitutionId){
		this.loanInstitutionId = loanInstitutionId;
	}
	
	public void setLoanInstitutionName(String loanInstitutionName){
		this.loanInstitutionName = loanInstitutionName;
	}
	
	public void setProPosition(String proPosition){
		this.proPosition = proPosition;
	}
	
	public void setPayMethod(String payMethod){
		this.payMethod = payMethod;
	}
	
	public void setHandleTime(String handleTime){
		this.handleTime = handleTime;
	}
	
	public void setEligibilityCriteria(String eligibilityCriteria){
		this.eligibilityCriteria = eligibilityCriteria;
	}
	
	public void setMaterial(String material){
		this.material = material;
	}
	
	public void setLoanMinAmount(String loanMinAmount){
		this.loanMinAmount = loanMinAmount;
	}
	
	public void setLoanMaxAmount(String loanMaxAmount){
		this.loanMaxAmount = loanMaxAmount;
	}
	
	public void setLoanLimitTime(String loanLimitTime){
		this.loanLimitTime = loanLimitTime;
	}
	
	public void setTableName(String tableName){
		this.tableName = tableName;
	}
	
	public String getLoanInstitutionName(){
		return loanInstitutionName;
	}
	
	public String getProductName(){
		return proName;
	}
	
	/**
	 * getProductType returns categoryName, while getLoanType below returns categoryId and
	 * getUserType returns parentCategoryId, so product type is a name and the other two are ids.
	 */
	public String getProductType(){
		return categoryName;
	}
	
	public String getUserType(){
		return parentCategoryId;
	}
	
	public String getLoanType(){
		return categoryId;
	}
	
	/**
	 * getApplyAmount and getMaxAmount both return loanMaxAmount, so they always give the same
	 * value.
	 */
	public String getApplyAmount(){
		return loanMaxAmount;
	}
	
	public String getMinAmount(){
		return loanMinAmount;
	}
	
	public String getMaxAmount(){
		return loanMaxAmount;
	}
	
	/**
	 * Returns proPosition, the value setProPosition stored.
	 */
	public String getProductFeature(){
		return proPosition;
	}
	
	public String getTimeLimit(){
		return loanLimitTime;
	}
	
	public String getPayMethods(){
		return payMethod;
	}
	
	public String getProcessTime(){
		return handleTime;
	}
	
	public String getApplyMaterial(){
		return material;
	}
	
	public String getTableName(){
		return tableName;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes the twenty strings in the same order the Parcel constructor reads them, from
	 * productId to tableName.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productId);
		dest.writeString(proName);
		dest.writeString(productTitlePic);
		dest.writeString(areaName);
		dest.writeString(areaId);
		dest.writeString(categoryId);
		dest.writeString(categoryName);
		dest.writeString(parentCategoryId);
		dest.writeString(parentCategoryName);
		dest.writeString(loanInstitutionId);
		dest.writeString(loanInstitutionName);
		dest.writeString(proPosition);
		dest.writeString(payMethod);
		dest.writeString(handleTime);
		dest.writeString(eligibilityCriteria);
		dest.writeString(material);
		dest.writeString(loanMinAmount);
		dest.writeString(loanMaxAmount);
		dest.writeString(loanLimitTime);
		dest.writeString(tableName);
	}

}
