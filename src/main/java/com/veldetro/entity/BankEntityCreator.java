/*
 * Serves as a Parcelable.Creator for BankEntity, turning a Parcel into an entity through its
 * Parcel constructor and allocating BankEntity arrays of a requested size.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BankEntityCreator implements Parcelable.Creator{
	public BankEntity createBankEntity(Parcel pc)
    {
        return new BankEntity(pc);
    }
    public BankEntity[] newBankEntityArray(int size)
    {
        return new BankEntity[size];
    }
    @Override
    public Object createFromParcel(Parcel pc)
    {
        return createBankEntity(pc);
    }
    @Override
    public Object[] newArray(int size)
    {
        return newBankEntityArray(size);
    }
}
