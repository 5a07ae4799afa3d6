package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * phone has a setter but no getter, yet it is still written to and read from the Parcel.
 */
public class LoanItemListEntity extends BaseEntity implements Parcelable {
	public final static Parcelable.Creator CREATOR = new LoanItemListEntityCreator();
	private String phone;
	private String applyId;
	private String canUpload;
	private ArrayList items;
	
	public LoanItemListEntity(){}
	
	/**
	 * The read order is phone, applyId, canUpload, items, matching writeToParcel. A change on one side
	 * needs the same change on the other.
	 */
	public LoanItemListEntity(Parcel pc){
		phone = pc.readString();
		applyId = pc.readString();
		canUpload = pc.readString();
		items = pc.readArrayList(LoanItemListEntity.class.getClassLoader());
	}
	

	public String getApplyId() {
		return applyId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public String getCanUpload() {
		return canUpload;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public ArrayList getItems() {
		return items;
	}

	public void setCanUpload(String canUpload) {
		this.canUpload = canUpload;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(phone);
		dest.writeString(applyId);
		dest.writeString(canUpload);
		dest.writeList(items);
	}

}
