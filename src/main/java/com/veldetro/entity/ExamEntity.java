/*
 * Holds fifteen string values: credit and pawn ranges, their rates, and a set of pl-prefixed
 * values, filled through setters and sent across an Android Parcel. The Parcel constructor and
 * writeToParcel handle all fifteen fields, in one fixed order. Getters expose twelve of them under
 * other names (pawn becomes Mortgage, SRate becomes SuccRate, the pl prefix is dropped), while
 * plContact, plId and plPhone have setters but no getter and travel only through the Parcel.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new ExamEntityCreator();
	private String creditRangeMin;
	private String creditRangeMax;
	private String pawnRangeMin;
	private String pawnRangeMax;
	private String creditSRate;
	private String pawnSRate;
	private String plAgeInter;
	private String plAssetPast;
	private String plContact;
	private String plHopeAmount;
	private String plId;
	private String plMarital;
	private String plMonthIncome;
	private String plassetIn;
	private String plPhone;
	
	public ExamEntity(){
		
	}
	
	/**
	 * The reads must follow writeToParcel's order exactly, since a Parcel has no field names:
	 * swapping two lines here, say pawnRangeMin and pawnRangeMax, would silently swap their values
	 * after a round trip rather than fail.
	 */
	public ExamEntity(Parcel pc){
		creditRangeMin = pc.readString();
		creditRangeMax = pc.readString();
		pawnRangeMin = pc.readString();
		pawnRangeMax = pc.readString();
		creditSRate = pc.readString();
		pawnSRate = pc.readString();
		plAgeInter = pc.readString();
		plAssetPast = pc.readString();
		plContact = pc.readString();
		plHopeAmount = pc.readString();
		plId = pc.readString();
		plMarital = pc.readString();
		plMonthIncome = pc.readString();
		plassetIn = pc.readString();
		plPhone = pc.readString();
	}
	
	public void setCreditRangeMin(String creditRangeMin){
		this.creditRangeMin = creditRangeMin;
	}
	
	public void setCreditRangeMax(String creditRangeMax){
		this.creditRangeMax = creditRangeMax;
	}
	
	public void setPawnRangeMin(String pawnRangeMin){
		this.pawnRangeMin = pawnRangeMin;
	}
	
	public void setPawnRangeMax(String pawnRangeMax){
		this.pawnRangeMax = pawnRangeMax;
	}
	
	public void setCreditSRate(String creditSRate){
		this.creditSRate = creditSRate;
	}
	
	public void setPawnSRate(String pawnSRate){
		this.pawnSRate = pawnSRate;
	}
	
	public void setPlAgeInter(String plAgeInter){
		this.plAgeInter = plAgeInter;
	}
	
	public void setPlAssetPast(String plAssetPast){
		this.plAssetPast = plAssetPast;
	}
	
	public void setPlContact(String plContact){
		this.plContact = plContact;
	}
	
	public void setPlHopeAmount(String plHopeAmount){
		this.plHopeAmount = plHopeAmount;
	}
	
	public void setPlId(String plId){
		this.plId = plId;
	}
	
	public void setPlMarital(String plMarital){
		this.plMarital = plMarital;
	}
	
	public void setPlMonthIncome(String plMonthIncome){
		this.plMonthIncome = plMonthIncome;
	}
	
	public void setPlassetIn(String plassetIn){
		this.plassetIn = plassetIn;
	}
	
	public void setPlPhone(String plPhone){
		this.plPhone = plPhone;
	}
	
	/**
	 * The credit getters return the creditRange fields unchanged, as strings; no parsing or
	 * min/max check happens here, so a caller comparing them must convert them itself.
	 */
	public String getCreditMin(){
		return creditRangeMin;
	}
	
	public String getCreditMax(){
		return creditRangeMax;
	}
	
	/**
	 * Mortgage getters read the pawn fields: getMortgageMin returns pawnRangeMin, getMortgageMax
	 * returns pawnRangeMax, and getMortgageSuccRate returns pawnSRate.
	 */
	public String getMortgageMin(){
		return pawnRangeMin;
	}
	
	public String getMortgageMax(){
		return pawnRangeMax;
	}
	
	public String getCreditSuccRate(){
		return creditSRate;
	}
	
	public String getMortgageSuccRate(){
		return pawnSRate;
	}
	
	public String getAgeInter(){
		return plAgeInter;
	}
	
	public String getMarital(){
		return plMarital;
	}
	
	public String getMonthIncome(){
		return plMonthIncome;
	}
	
	public String getAssetIn(){
		return plassetIn;
	}
	
	public String getAssetPast(){
		return plAssetPast;
	}
	
	public String getHopeAmount(){
		return plHopeAmount;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes the fifteen strings in the same sequence the Parcel constructor reads them; a field
	 * added to one method must be added at the same position in the other.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(creditRangeMin);
		dest.writeString(creditRangeMax);
		dest.writeString(pawnRangeMin);
		dest.writeString(pawnRangeMax);
		dest.writeString(creditSRate);
		dest.writeString(pawnSRate);
		dest.writeString(plAgeInter);
		dest.writeString(plAssetPast);
		dest.writeString(plContact);
		dest.writeString(plHopeAmount);
		dest.writeString(plId);
		dest.writeString(plMarital);
		dest.writeString(plMonthIncome);
		dest.writeString(plassetIn);
		dest.writeString(plPhone);
	}

}
