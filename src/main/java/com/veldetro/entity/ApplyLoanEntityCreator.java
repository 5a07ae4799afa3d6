/*
 * Rebuilds ApplyLoanEntity objects for the Android Parcelable mechanism: createFromParcel passes
 * the Parcel to the entity's Parcel constructor, and newArray returns a typed array whose slots
 * start as null.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ApplyLoanEntityCreator implements Parcelable.Creator{
	public ApplyLoanEntity createApplyLoanEntity(Parcel pc)
    {
        return new ApplyLoanEntity(pc);
    }
    public ApplyLoanEntity[] newApplyLoanEntityArray(int size)
    {
        return new ApplyLoanEntity[size];
    }
    @Override
    public Object createFromParcel(Parcel pc)
    {
        return createApplyLoanEntity(pc);
    }
    @Override
    public Object[] newArray(int size)
    {
        return newApplyLoanEntityArray(size);
    }
}
