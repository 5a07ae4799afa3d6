/*
 * Serves as the Parcelable.Creator for ExamEntity. createFromParcel and newArray delegate to typed
 * helpers that call the Parcel constructor or allocate an ExamEntity array.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ExamEntityCreator implements Parcelable.Creator{
	public ExamEntity createExamEntity(Parcel pc)
    {
        return new ExamEntity(pc);
    }
    public ExamEntity[] newExamEntityArray(int size)
    {
        return new ExamEntity[size];
    }
    @Override
    public Object createFromParcel(Parcel pc)
    {
        return createExamEntity(pc);
    }
    @Override
    public Object[] newArray(int size)
    {
        return newExamEntityArray(size);
    }
}
