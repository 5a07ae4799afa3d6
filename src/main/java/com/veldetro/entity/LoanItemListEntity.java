package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * id has a setter but no getter, yet it is still written to and read from the Parcel.
 */
public class LoanItemListEntity extends BaseEntity implements Parcelable {
	public final static Parcelable.Creator CREATOR = new LoanItemListEntityCreator();
	private String id;
	private String name;
	private String status;
	private ArrayList items;
	
	public LoanItemListEntity(){}
	
	/**
	 * The read order is id, name, status, items, matching writeToParcel. A change on one side
	 * needs the same change on the other.
	 */
	public LoanItemListEntity(Parcel pc){
		id = pc.readString();
		name = pc.readString();
		status = pc.readString();
		items = pc.readArrayList(LoanItemListEntity.class.getClassLoader());
	}
	

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public String getStatus() {
		return status;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public ArrayList getItems() {
		return items;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(status);
		dest.writeList(items);
	}

}
