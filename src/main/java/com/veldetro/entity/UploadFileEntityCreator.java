/*
 * Parcelable.Creator for UploadFileEntity: createFromParcel calls UploadFileEntity(Parcel) through
 * createEntity, and newArray returns a null-filled UploadFileEntity array through
 * createEntityArray.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadFileEntityCreator implements Parcelable.Creator {
	
	public UploadFileEntity createEntity (Parcel source) {
		
		return new UploadFileEntity(source);
	}
	
	public UploadFileEntity[] createEntityArray (int size) {
		
		return new UploadFileEntity[size];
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
