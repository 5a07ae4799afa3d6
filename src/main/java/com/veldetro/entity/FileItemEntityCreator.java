/*
 * Creator used by FileItemEntity.CREATOR: it builds a FileItemEntity from a Parcel, which reads
 * path and then items, and allocates FileItemEntity arrays of a requested size.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class FileItemEntityCreator implements Parcelable.Creator{
	public FileItemEntity createFileItemEntity(Parcel pc)
    {
        return new FileItemEntity(pc);
    }
    public FileItemEntity[] newFileItemEntityArray(int size)
    {
        return new FileItemEntity[size];
    }
    @Override
    public Object createFromParcel(Parcel pc)
    {
        return createFileItemEntity(pc);
    }
    @Override
    public Object[] newArray(int size)
    {
        return newFileItemEntityArray(size);
    }
}
