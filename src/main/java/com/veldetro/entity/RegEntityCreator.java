/*
 * Parcelable.Creator for RegEntity: createEntity reads one via RegEntity(Parcel),
 * createEntityArray allocates a null-filled RegEntity array, and createFromParcel and newArray
 * just forward to them.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class RegEntityCreator implements Parcelable.Creator {
	
	public RegEntity createEntity (Parcel source) {
		
		return new RegEntity(source);
	}
	
	public RegEntity[] createEntityArray (int size) {
		
		return new RegEntity[size];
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
