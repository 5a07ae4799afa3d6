/*
 * Parcelable.Creator for FinanceEntity: createFromParcel delegates to createEntity, which calls
 * the FinanceEntity(Parcel) constructor, and newArray delegates to createEntityArray for a
 * null-filled FinanceEntity array.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class FinanceEntityCreator implements Parcelable.Creator {
	
	public FinanceEntity createEntity (Parcel source) {
		
		return new FinanceEntity(source);
	}
	
	public FinanceEntity[] createEntityArray (int size) {
		
		return new FinanceEntity[size];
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
