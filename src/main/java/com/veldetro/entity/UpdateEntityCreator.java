/*
 * Rebuilds UpdateEntity objects via the UpdateEntity(Parcel) constructor; newArray returns a
 * null-filled UpdateEntity array, with both overrides delegating to the typed helpers.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateEntityCreator implements Parcelable.Creator {
	
	public UpdateEntity createEntity (Parcel source) {
		
		return new UpdateEntity(source);
	}
	
	public UpdateEntity[] createEntityArray (int size) {
		
		return new UpdateEntity[size];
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
