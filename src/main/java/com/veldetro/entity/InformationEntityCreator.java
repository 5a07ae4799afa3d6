package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class InformationEntityCreator implements Parcelable.Creator {
	
	public InformationEntity createEntity (Parcel source) {
		
		return new InformationEntity(source);
	}
	
	public InformationEntity[] createEntityArray (int size) {
		
		return new InformationEntity[size];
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
