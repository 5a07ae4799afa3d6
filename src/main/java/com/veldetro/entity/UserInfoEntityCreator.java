/*
 * Rebuilds UserInfoEntity objects from a Parcel through the entity's Parcel constructor and
 * allocates UserInfoEntity arrays, so the Parcelable mechanism can restore single entities and
 * arrays of them.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoEntityCreator implements Parcelable.Creator{
	public UserInfoEntity createUserInfoEntity(Parcel pc)
    {
        return new UserInfoEntity(pc);
    }
    public UserInfoEntity[] newUserInfoEntityArray(int size)
    {
        return new UserInfoEntity[size];
    }
    @Override
    public Object createFromParcel(Parcel pc)
    {
        return createUserInfoEntity(pc);
    }
    @Override
    public Object[] newArray(int size)
    {
        return newUserInfoEntityArray(size);
    }
}
