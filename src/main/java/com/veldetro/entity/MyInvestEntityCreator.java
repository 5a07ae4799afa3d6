/*
 * Parcelable.Creator that builds InvestEntity objects, the same type InvestEntityCreator builds,
 * through InvestEntity(Parcel); newArray returns a null-filled InvestEntity array of the requested
 * size.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MyInvestEntityCreator implements Parcelable.Creator {
	
	public InvestEntity createEntity (Parcel source) {
		
		return new InvestEntity(source);
	}
	
	public InvestEntity[] createEntityArray (int size) {
		
		return new InvestEntity[size];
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
