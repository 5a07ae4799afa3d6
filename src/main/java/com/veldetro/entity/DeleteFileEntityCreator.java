/*
 * Rebuilds DeleteFileEntity objects for the Parcelable mechanism by passing the Parcel to the
 * entity's Parcel constructor, and creates typed DeleteFileEntity arrays whose elements start as
 * null for the caller to fill.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class DeleteFileEntityCreator implements Parcelable.Creator{
	public DeleteFileEntity createDeleteFileEntity(Parcel pc)
    {
        return new DeleteFileEntity(pc);
    }
    public DeleteFileEntity[] newDeleteFileEntityArray(int size)
    {
        return new DeleteFileEntity[size];
    }
    @Override
    public Object createFromParcel(Parcel pc)
    {
        return createDeleteFileEntity(pc);
    }
    @Override
    public Object[] newArray(int size)
    {
        return newDeleteFileEntityArray(size);
    }
}
