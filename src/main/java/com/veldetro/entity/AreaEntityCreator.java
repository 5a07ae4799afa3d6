/*
 * Builds AreaEntity instances from a Parcel and sizes typed arrays of them, serving as the CREATOR
 * that AreaEntity exposes to the Parcelable mechanism.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AreaEntityCreator implements Parcelable.Creator{
	public AreaEntity createAreaEntity(Parcel pc)
    {
        return new AreaEntity(pc);
    }
    public AreaEntity[] newAreaEntityArray(int size)
    {
        return new AreaEntity[size];
    }
    @Override
    public Object createFromParcel(Parcel pc)
    {
        return createAreaEntity(pc);
    }
    @Override
    public Object[] newArray(int size)
    {
        return newAreaEntityArray(size);
    }
}
