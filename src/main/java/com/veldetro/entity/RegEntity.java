/*
 * Carries an account and a client version string, set and read through accessors and copied across
 * a Parcel as two strings.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RegEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new RegEntityCreator();
	private String account;
	private String clientVer;
	
	public RegEntity(){
		
	}
	/**
	 * Reads account then clientVer, as writeToParcel writes them. Both are strings, so a swap
	 * would go unnoticed.
	 */
	public RegEntity(Parcel pc){
		account = pc.readString();
		clientVer = pc.readString();
	}
	
	public String getAccount(){
		return account;
	}
	
	public void setAccount(String account){
		this.account = account;
	}
	
	public String getClientVer() {
		return clientVer;
	}
	
	public void setClientVer(String clientVer) {
		this.clientVer = clientVer;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes account before clientVer, and the Parcel constructor depends on this order.
		dest.writeString(account);
		dest.writeString(clientVer);
	}

}
