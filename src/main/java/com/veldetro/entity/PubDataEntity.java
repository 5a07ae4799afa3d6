/*
 * Holds shared lookup lists for user types, loan types, payment methods and mechanisms, each kept
 * as one array of ids and one of names. Setters fill them, getters hand out the same array
 * references, and the Parcel constructor reads all eight in the order writeToParcel writes them.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PubDataEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new PubDataEntityCreator();
	/**
	 * Ids and names of one kind are kept as two separate arrays, and nothing in this class checks
	 * that their lengths match.
	 */
	private String[] userTypeIds;
	private String[] userTypeNames;
	private String[] loanTypeIds;
	private String[] loanTypeNames;
	private String[] payMethodIds;
	private String[] payMethodNames;
	private String[] mechanismIds;
	private String[] mechanismNames;
	
	/**
	 * All eight arrays start null until their setters run.
	 */
	public PubDataEntity(){
		
	}
	/**
	 * Order: userTypeIds, userTypeNames, loanTypeIds, loanTypeNames, payMethodIds, payMethodNames,
	 * mechanismIds, mechanismNames. All are string arrays,
	 * so a swap would go to the wrong field without error.
	 */
	public PubDataEntity(Parcel pc){
		userTypeIds = pc.createStringArray();
		userTypeNames = pc.createStringArray();
		loanTypeIds = pc.createStringArray();
		loanTypeNames = pc.createStringArray();
		payMethodIds = pc.createStringArray();
		payMethodNames = pc.createStringArray();
		mechanismIds = pc.createStringArray();
		mechanismNames = pc.createStringArray();
	}
	
	public void setUserTypeIds(String[] userTypeIds){
		this.userTypeIds = userTypeIds;
	}
	public String[] getUserTypeIds(){
		return userTypeIds;
	}
	public void setUserTypeNames(String[] userTypeNames){
		this.userTypeNames = userTypeNames;
	}
	public String[] getUserTypeNames(){
		return userTypeNames;
	}
	public void setLoanTypeIds(String[] loanTypeIds){
		this.loanTypeIds = loanTypeIds;
	}
	public void setLoanTypeNames(String[] loanTypeNames){
		this.loanTypeNames = loanTypeNames;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	public void setPayMethodIds(String[] payMethodIds){
		this.payMethodIds = payMethodIds;
	}
	public String[] getLoanTypeIds(){
		return loanTypeIds;
	}
	public void setPayMethodNames(String[] payMethodNames){
		this.payMethodNames = payMethodNames;
	}
	public String[] getLoanTypeNames(){
		return loanTypeNames;
	}
	public void setMechanismIds(String[] mechanismIds){
		this.mechanismIds = mechanismIds;
	}
	public String[] getPayMethodIds(){
		return payMethodIds;
	}
	public void setMechanismNames(String[] mechanismNames){
		this.mechanismNames = mechanismNames;
	}
	public String[] getPayMethodNames(){
		return payMethodNames;
	}
	
	public String[] getMechanismIds(){
		return mechanismIds;
	}
	public String[] getMechanismNames(){
		return mechanismNames;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null array is written as a marker that createStringArray reads back as null, so an
		// unset list stays unset after the round trip.
		dest.writeStringArray(userTypeIds);
		dest.writeStringArray(userTypeNames);
		dest.writeStringArray(loanTypeIds);
		dest.writeStringArray(loanTypeNames);
		dest.writeStringArray(payMethodIds);
		dest.writeStringArray(payMethodNames);
		dest.writeStringArray(mechanismIds);
		dest.writeStringArray(mechanismNames);
	}
}
