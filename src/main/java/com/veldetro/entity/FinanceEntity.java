package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FinanceEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new FinanceEntityCreator();
	private ArrayList items;
	private String title;
	private int totalCount;
	private int pageSize;
	private int pageNumber;
	private int status;
	private String remark;
	public FinanceEntity(){}
	
	/**
	 * Reads seven values in the order writeToParcel writes them. Ints and strings carry no labels,
	 * so any mismatch shifts values silently.
	 */
	public FinanceEntity(Parcel pc){
		items = pc.readArrayList(FinanceEntity.class.getClassLoader());
		title = pc.readString();
		totalCount = pc.readInt();
		pageSize = pc.readInt();
		pageNumber = pc.readInt();
		status = pc.readInt();
		remark = pc.readString();
	}

	public ArrayList getItems() {
		return items;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public String getTitle() {
		return title;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(items);
		dest.writeString(title);
		dest.writeInt(totalCount);
		dest.writeInt(pageSize);
		dest.writeInt(pageNumber);
		dest.writeInt(status);
		dest.writeString(remark);
	}

}
