/*
 * Rebuilds ResetPwdEntity objects from a Parcel via ResetPwdEntity(Parcel); newArray yields a
 * ResetPwdEntity array of the requested size with all slots null, both through the typed helpers.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ResetPwdEntityCreator implements Parcelable.Creator {
	
	public ResetPwdEntity createEntity (Parcel source) {
		
		return new ResetPwdEntity(source);
	}
	
	public ResetPwdEntity[] createEntityArray (int size) {
		
		return new ResetPwdEntity[size];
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
