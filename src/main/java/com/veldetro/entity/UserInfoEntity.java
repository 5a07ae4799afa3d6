/*
 * Holds nine string fields of a user's profile and carries them across an Android Parcel. Setters
 * fill all nine; getters exist for eight of them, comefrom having no getter and travelling only
 * through the Parcel. writeToParcel and the Parcel constructor use the same fixed order, comefrom
 * first and phone last.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new UserInfoEntityCreator();
	private String comefrom;
	private String email;
	private String gender;
	private String realName;
	private String age;
	private String userId;
	private String occupation;
	private String marital;
	private String phone;
	
	public UserInfoEntity(){
		
	}
	
	/**
	 * The nine reads match writeToParcel one for one; because all are strings, an order mismatch
	 * would not fail but would put, say, the email into the gender field.
	 */
	public UserInfoEntity(Parcel pc){
		comefrom = pc.readString();
		email = pc.readString();
		gender = pc.readString();
		realName = pc.readString();
		age = pc.readString();
		userId = pc.readString();
		occupation = pc.readString();
		marital = pc.readString();
		phone = pc.readString();
	}
	
	public void setComefrom(String comefrom){
		this.comefrom = comefrom;
	}
	
	public void setEmail(String email){
		this.email = email;
	}
	
	public void setGender(String gender){
		this.gender = gender;
	}
	
	/**
	 * The setter is named setRealname but fills realName, which getRealName returns.
	 */
	public void setRealname(String realName){
		this.realName = realName;
	}
	
	public void setAge(String age){
		this.age = age;
	}
	
	public void setUserId(String userId){
		this.userId = userId;
	}
	
	public void setOccupation(String occupation){
		this.occupation = occupation;
	}
	
	public void setMarital(String marital){
		this.marital = marital;
	}
	
	public void setPhone(String phone){
		this.phone = phone;
	}
	
	public String getEmail(){
		return email;
	}
	
	public String getGender(){
		return gender;
	}
	
	public String getRealName(){
		return realName;
	}
	
	public String getAge(){
		return age;
	}
	
	public String getUserId(){
		return userId;
	}
	
	public String getOccupation(){
		return occupation;
	}
	
	public String getMarital(){
		return marital;
	}
	
	public String getPhone(){
		return phone;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(comefrom);
		dest.writeString(email);
		dest.writeString(gender);
		dest.writeString(realName);
		dest.writeString(age);
		dest.writeString(userId);
		dest.writeString(occupation);
		dest.writeString(marital);
		dest.writeString(phone);
	}

}
