/*
 * Acts as the Parcelable.Creator for ChangePwdEntity: createFromParcel rebuilds one entity through
 * its Parcel constructor, and newArray returns a ChangePwdEntity array of the given size with null
 * slots.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ChangePwdEntityCreator implements Parcelable.Creator{
	public ChangePwdEntity createChangePwdEntity(Parcel pc)
    {
        return new ChangePwdEntity(pc);
    }
    public ChangePwdEntity[] newChangePwdEntityArray(int size)
    {
        return new ChangePwdEntity[size];
    }
    @Override
    public Object createFromParcel(Parcel pc)
    {
        return createChangePwdEntity(pc);
    }
    @Override
    public Object[] newArray(int size)
    {
        return newChangePwdEntityArray(size);
    }
}
