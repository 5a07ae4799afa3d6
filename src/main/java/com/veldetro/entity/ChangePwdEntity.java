/*
 * Holds one login-info string and moves it through an Android Parcel; writeToParcel writes that
 * string and the Parcel constructor reads it back, so both sides must change together if a field
 * is added.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangePwdEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new ChangePwdEntityCreator();
	private String loginInfo;
	
	public ChangePwdEntity(){
		
	}
	
	public ChangePwdEntity(Parcel pc){
		loginInfo = pc.readString();
	}
	
	public void setLoginInfo(String loginInfo){
		this.loginInfo = loginInfo;
	}
	
	public String getLoginInfo(){
		return loginInfo;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(loginInfo);
	}

}
