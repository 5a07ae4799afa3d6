/*
 * Supplies FinanceDetailEntity instances to the Parcelable mechanism. The untyped createFromParcel
 * and newArray forward to typed helpers, which call the entity's Parcel constructor or allocate a
 * FinanceDetailEntity array.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class FinanceDetailEntityCreator implements Parcelable.Creator{
	public FinanceDetailEntity createFinanceDetailEntity(Parcel pc)
    {
        return new FinanceDetailEntity(pc);
    }
    public FinanceDetailEntity[] newFinanceDetailEntityArray(int size)
    {
        return new FinanceDetailEntity[size];
    }
    @Override
    public Object createFromParcel(Parcel pc)
    {
        return createFinanceDetailEntity(pc);
    }
    @Override
    public Object[] newArray(int size)
    {
        return newFinanceDetailEntityArray(size);
    }
}
