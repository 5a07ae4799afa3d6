/*
 * Parcelable.Creator for ProductEntity; the raw overrides forward to createEntity, which reads
 * through ProductEntity(Parcel), and to createEntityArray, which allocates a null-filled array.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductEntityCreator implements Parcelable.Creator {
	
	public ProductEntity createEntity (Parcel source) {
		
		return new ProductEntity(source);
	}
	
	public ProductEntity[] createEntityArray (int size) {
		
		return new ProductEntity[size];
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
