package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MyInvestEntityCreator implements Parcelable.Creator {
	
	public MyInvestEntity createEntity (Parcel source) {
		
		return new MyInvestEntity(source);
	}
	
	public MyInvestEntity[] createEntityArray (int size) {
		
		return new MyInvestEntity[size];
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
