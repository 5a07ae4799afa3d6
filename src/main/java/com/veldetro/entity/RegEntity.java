package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RegEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new RegEntityCreator();
	private String account;
	private String verifyCode;
	
	public RegEntity(){
		
	}
	/**
	 * Reads account then verifyCode, as writeToParcel writes them. Both are strings, so a swap
	 * would go unnoticed.
	 */
	public RegEntity(Parcel pc){
		account = pc.readString();
		verifyCode = pc.readString();
	}
	
	public String getAccount(){
		return account;
	}
	
	public void setAccount(String account){
		this.account = account;
	}
	
	public String getVerifyCode() {
		return verifyCode;
	}
	
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(account);
		dest.writeString(verifyCode);
	}

}
