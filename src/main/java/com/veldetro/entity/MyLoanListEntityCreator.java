/*
 * Rebuilds MyLoanListEntity objects from a Parcel via the MyLoanListEntity(Parcel) constructor;
 * newArray gives a null-filled typed array, and both overrides forward to the typed helpers.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MyLoanListEntityCreator implements Parcelable.Creator {
	
	public MyLoanListEntity createEntity (Parcel source) {
		
		return new MyLoanListEntity(source);
	}
	
	public MyLoanListEntity[] createEntityArray (int size) {
		
		return new MyLoanListEntity[size];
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
