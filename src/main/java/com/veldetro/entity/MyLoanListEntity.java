/*
 * Wraps one untyped ArrayList of loans set through setLoanList and read by getLoans, and moves it
 * across an Android Parcel with writeList and readArrayList.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyLoanListEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new MyLoanListEntityCreator();
	private ArrayList loans;
	
	public MyLoanListEntity(){
		
	}
	
	public MyLoanListEntity(Parcel pc){
		// Elements are rebuilt with MyLoanListEntity's class loader, so they must be types that
		// the Parcel can write and this loader can find.
		loans = pc.readArrayList(MyLoanListEntity.class.getClassLoader());
	}
	
	public void setLoanList(ArrayList loans){
		this.loans = loans;
	}
	
	public ArrayList getLoans(){
		return loans;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(loans);
	}

}
