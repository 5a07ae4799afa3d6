/*
 * Parcelable.Creator for FocusEntity; createFromParcel and newArray only forward to createEntity
 * and createEntityArray, which construct a FocusEntity from the Parcel or a null-filled array of
 * the given size.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class FocusEntityCreator implements Parcelable.Creator {
	
	public FocusEntity createEntity (Parcel source) {
		
		return new FocusEntity(source);
	}
	
	public FocusEntity[] createEntityArray (int size) {
		
		return new FocusEntity[size];
	}
	
	@Override
	public Object createFromParcel (Parcel source) {
		
		return createEntity(source);
	}
	
	@Override
	public Object[] newArray (int size) {
		
		return createEntityArray(size);
	}
	
}
