/*
 * Rebuilds LoanItemListEntity objects through the LoanItemListEntity(Parcel) constructor;
 * createFromParcel and newArray return Object types and delegate to the typed createEntity and
 * createEntityArray helpers.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LoanItemListEntityCreator implements Parcelable.Creator {
	
	public LoanItemListEntity createEntity (Parcel source) {
		
		return new LoanItemListEntity(source);
	}
	
	public LoanItemListEntity[] createEntityArray (int size) {
		
		return new LoanItemListEntity[size];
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
