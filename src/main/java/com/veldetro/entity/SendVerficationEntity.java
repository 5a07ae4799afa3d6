/*
 * Parcelable with no fields: both writeToParcel and the Parcel constructor are empty, so an
 * instance carries nothing across a Parcel beyond its type.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SendVerficationEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new SendVerficationEntityCreator();
	
	public SendVerficationEntity(){
		
	}
	
	public SendVerficationEntity(Parcel pc){
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

}
