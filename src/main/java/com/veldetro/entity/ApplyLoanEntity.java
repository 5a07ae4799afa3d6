/*
 * Carries one apply id string across an Android Parcel: writeToParcel writes only that string, and
 * the Parcel constructor reads it back, so the constructor and writeToParcel must keep the same
 * single field.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyLoanEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new ApplyLoanEntityCreator();
	private String applyId;
	
	public ApplyLoanEntity(){
		
	}
	
	public ApplyLoanEntity(Parcel pc){
		applyId = pc.readString();
	}
	
	public void setApplyId(String applyId){
		this.applyId = applyId;
	}
	
	public String getApplyId(){
		return applyId;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(applyId);
	}

}
