/*
 * Rebuilds PubDataEntity objects through the PubDataEntity(Parcel) constructor; newArray returns a
 * null-filled PubDataEntity array, and both Object-returning overrides delegate to typed helpers.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PubDataEntityCreator implements Parcelable.Creator {
	
	public PubDataEntity createEntity (Parcel source) {
		
		return new PubDataEntity(source);
	}
	
	public PubDataEntity[] createEntityArray (int size) {
		
		return new PubDataEntity[size];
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
