/*
 * Parcelable.Creator for LoanDetailEntity: the raw overrides forward to createEntity, which reads
 * through the LoanDetailEntity(Parcel) constructor, and to createEntityArray, which allocates a
 * null-filled array.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LoanDetailEntityCreator implements Parcelable.Creator {
	
	public LoanDetailEntity createEntity (Parcel source) {
		
		return new LoanDetailEntity(source);
	}
	
	public LoanDetailEntity[] createEntityArray (int size) {
		
		return new LoanDetailEntity[size];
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
