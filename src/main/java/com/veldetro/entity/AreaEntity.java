/*
 * Carries three string arrays of area ids, names and parent ids, filled through setters and copied
 * across a Parcel, where the constructor reads them back in the same order writeToParcel writes
 * them.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new AreaEntityCreator();
	
	private String[] areaIds;
	private String[] areaNames;
	private String[] parentIds;
	public AreaEntity(){
		
	}
	/**
	 * Reads areaIds, areaNames and parentIds in the order writeToParcel writes them. An array
	 * written as null is read back as null.
	 */
	public AreaEntity(Parcel pc){
		areaIds = pc.createStringArray();
		areaNames = pc.createStringArray();
		parentIds = pc.createStringArray();
	}
	
	public void setAreaIds(String[] areaIds){
		this.areaIds = areaIds;
	}
	public String[] getAreaIds(){
		return areaIds;
	}
	public void setAreaNames(String[] areaNames){
		this.areaNames = areaNames;
	}
	public String[] getAreaNames(){
		return areaNames;
	}
	public void setParentIds(String[] parentIds){
		this.parentIds = parentIds;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must stay ids, names, parent ids. All three are string arrays, so a mismatch
		// with the Parcel constructor would put values in the wrong field without any error.
		dest.writeStringArray(areaIds);
		dest.writeStringArray(areaNames);
		dest.writeStringArray(parentIds);
	}

}
