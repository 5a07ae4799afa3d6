/*
 * Parcelable.Creator that builds NewsEntity objects, the same type NewsEntityCreator builds,
 * through the NewsEntity(Parcel) constructor; newArray returns a NewsEntity array of the requested
 * size with every slot null.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class InformationEntityCreator implements Parcelable.Creator {
	
	public NewsEntity createEntity (Parcel source) {
		
		return new NewsEntity(source);
	}
	
	public NewsEntity[] createEntityArray (int size) {
		
		return new NewsEntity[size];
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
