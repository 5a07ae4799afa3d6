/*
 * Rebuilds FinishExamEntity objects from a Parcel via the FinishExamEntity(Parcel) constructor;
 * the raw Creator overrides return Object and forward to typed helpers that callers can also use
 * directly.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class FinishExamEntityCreator implements Parcelable.Creator {
	
	public FinishExamEntity createEntity (Parcel source) {
		
		return new FinishExamEntity(source);
	}
	
	public FinishExamEntity[] createEntityArray (int size) {
		
		return new FinishExamEntity[size];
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
