/*
 * Parcelable carrying no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so only its type survives a Parcel round trip.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ResetPwdEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new ResetPwdEntityCreator();
	
	public ResetPwdEntity(){
		
	}
	
	public ResetPwdEntity(Parcel pc){
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

}
