/*
 * Parcelable pair of string arrays, loanTypes and loanNames, rebuilt through CREATOR, a
 * LoanTypesEntityCreator. writeToParcel writes loanTypes then loanNames and the Parcel constructor
 * reads them back in that order, so the two must change together.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class loanTypesEntity extends BaseEntity{
	private String[] loanTypes;
	private String[] loanNames;
	public static final Parcelable.Creator CREATOR = new LoanTypesEntityCreator();
	
	public loanTypesEntity() {
	}
	
	/**
	 * A null array survives the parcel round trip as null.
	 */
	public loanTypesEntity(Parcel in) {
		super();
		setLoanTypes(in.createStringArray());
		setLoanNames(in.createStringArray());
		
	}

	public void setLoanTypes(String[] loanTypes) {
		this.loanTypes = loanTypes;
	}

	public String[] getLoanTypes() {
		return loanTypes;
	}

	public void setLoanNames(String[] loanNames) {
		this.loanNames = loanNames;
	}

	public String[] getLoanNames() {
		return loanNames;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(loanTypes);
		dest.writeStringArray(loanNames);
		
	}
}
