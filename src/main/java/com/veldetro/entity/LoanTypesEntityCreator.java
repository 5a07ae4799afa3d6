/*
 * Parcelable.Creator for loanTypesEntity: createFromParcel forwards the Parcel to the
 * loanTypesEntity Parcel constructor, and newArray allocates a loanTypesEntity array of the
 * requested length.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LoanTypesEntityCreator implements Parcelable.Creator{
	public loanTypesEntity createLoanTypesEntity(Parcel pc)
    {
        return new loanTypesEntity(pc);
    }
    public loanTypesEntity[] newLoanTypesEntityArray(int size)
    {
        return new loanTypesEntity[size];
    }
    @Override
    public Object createFromParcel(Parcel pc)
    {
        return createLoanTypesEntity(pc);
    }
    @Override
    public Object[] newArray(int size)
    {
        return newLoanTypesEntityArray(size);
    }
}
