package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new AreaEntityCreator();
	
	private String[] provinces;
	private String[] cities;
	private String[] districts;
	public AreaEntity(){
		
	}
	/**
	 * Reads provinces, cities and districts in the order writeToParcel writes them. An array
	 * written as null is read back as null.
	 */
	public AreaEntity(Parcel pc){
		provinces = pc.createStringArray();
		cities = pc.createStringArray();
		districts = pc.createStringArray();
	}
	
	public void setProvinces(String[] provinces){
		this.provinces = provinces;
	}
	public String[] getProvinces(){
		return provinces;
	}
	public void setCities(String[] cities){
		this.cities = cities;
	}
	public String[] getCities(){
		return cities;
	}
	public void setDistricts(String[] districts){
		this.districts = districts;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order in step with the Parcel constructor, or the three arrays swap places
		// with no error.
		dest.writeStringArray(provinces);
		dest.writeStringArray(cities);
		dest.writeStringArray(districts);
	}

}
