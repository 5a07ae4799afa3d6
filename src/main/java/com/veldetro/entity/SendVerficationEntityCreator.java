/*
 * Parcelable.Creator for SendVerficationEntity; the raw overrides forward to createEntity, which
 * reads through SendVerficationEntity(Parcel), and to createEntityArray, which allocates a
 * null-filled typed array.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class SendVerficationEntityCreator implements Parcelable.Creator {
	
	public SendVerficationEntity createEntity (Parcel source) {
		
		return new SendVerficationEntity(source);
	}
	
	public SendVerficationEntity[] createEntityArray (int size) {
		
		return new SendVerficationEntity[size];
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
