/*
 * Parcelable with no fields of its own: writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so an instance carries only its type across a Parcel.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteFileEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new DeleteFileEntityCreator();
	
	public DeleteFileEntity(){
		
	}
	
	public DeleteFileEntity(Parcel pc){
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

}
