/*
 * Holds one login-info string and carries it across an Android Parcel; writeToParcel writes it and
 * the Parcel constructor reads it back, so the two stay limited to that single field.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new LoginEntityCreator();
	private String loginInfo;
	
	public LoginEntity(){
		
	}
	
	public LoginEntity(Parcel pc){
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
