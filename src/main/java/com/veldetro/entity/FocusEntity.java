/*
 * Parcelable with no state: writeToParcel writes nothing and the Parcel constructor reads nothing,
 * so only the object's type crosses the Parcel.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FocusEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new FocusEntityCreator();
	
	public FocusEntity(){
		
	}
	
	public FocusEntity(Parcel pc){
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

}
