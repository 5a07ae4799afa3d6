/*
 * Holds a path string and a list of items and copies both across a Parcel, path first. The list is
 * read back with this class's class loader, so its elements must be types that loader can resolve.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FileItemEntity extends BaseEntity implements Parcelable {
	public final static Parcelable.Creator CREATOR = new FileItemEntityCreator();
	private ArrayList items;
	private String path;
	public FileItemEntity(){
		
	}
	/**
	 * The read order is path then items. It must match writeToParcel, or the values shift.
	 */
	public FileItemEntity(Parcel pc){
		path = pc.readString();
		items = pc.readArrayList(FileItemEntity.class.getClassLoader());
	}
	
	public ArrayList getItems() {
		return items;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setItems(ArrayList items) {
		this.items = items;
	}
	public String getPath() {
		return path;
	}


	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each list element must be a type that Parcel.writeValue accepts, or writeList throws.
		dest.writeString(path);
		dest.writeList(items);
	}

}
