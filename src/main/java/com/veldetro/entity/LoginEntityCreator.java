/*
 * Parcelable.Creator for LoginEntity; createEntity reads one through LoginEntity(Parcel),
 * createEntityArray allocates a null-filled LoginEntity array, and the raw overrides only forward
 * to them.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LoginEntityCreator implements Parcelable.Creator {
	
	public LoginEntity createEntity (Parcel source) {
		
		return new LoginEntity(source);
	}
	
	public LoginEntity[] createEntityArray (int size) {
		
		return new LoginEntity[size];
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
