/*
 * Keeps one apply id, set through setApplyId and carried across an Android Parcel by writeToParcel
 * and the Parcel constructor; it has no getter, so the value is reachable only after unparcelling
 * through the fields.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FinishExamEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new FinishExamEntityCreator();
	private String applyId;
	
	public FinishExamEntity(){
		
	}
	
	public FinishExamEntity(Parcel pc){
		applyId = pc.readString();
	}
	
	public void setApplyId(String applyId){
		this.applyId = applyId;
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
