package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class loanTypesEntity extends BaseEntity{
	private String[] typeNames;
	private String[] typeCodes;
	public static final Parcelable.Creator CREATOR = new LoanTypesEntityCreator();
	
	public loanTypesEntity() {
	}
	
	public loanTypesEntity(Parcel in) {
		super();
		setTypeNames(in.createStringArray());
		setTypeCodes(in.createStringArray());
		
	}

	public void setTypeNames(String[] typeNames) {
		this.typeNames = typeNames;
	}

	public String[] getTypeNames() {
		return typeNames;
	}

	public void setTypeCodes(String[] typeCodes) {
		this.typeCodes = typeCodes;
	}

	public String[] getTypeCodes() {
		return typeCodes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(typeNames);
		dest.writeStringArray(typeCodes);
		
	}
}
