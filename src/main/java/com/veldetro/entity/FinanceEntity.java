/*
 * Holds one page of a paged result: the items list, the paging numbers (page size, page number,
 * page total, total count), and first and last page markers kept as strings. Values come in
 * through setters and move across a Parcel, where the constructor reads them in exactly the order
 * writeToParcel writes them.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FinanceEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new FinanceEntityCreator();
	private ArrayList items;
	private String lastPage;
	private int totalCount;
	private int pageSize;
	private int pageNumber;
	private int pageTotal;
	private String firstPage;
	public FinanceEntity(){}
	
	public FinanceEntity(Parcel pc){
		// items comes first, then lastPage, the four ints and firstPage. The ints sit between two
		// strings, so one misplaced read shifts every later value.
		items = pc.readArrayList(FinanceEntity.class.getClassLoader());
		lastPage = pc.readString();
		totalCount = pc.readInt();
		pageSize = pc.readInt();
		pageNumber = pc.readInt();
		pageTotal = pc.readInt();
		firstPage = pc.readString();
	}

	public ArrayList getItems() {
		return items;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setIsLastPage(String lastPage) {
		this.lastPage = lastPage;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public String getLastPage() {
		return lastPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	public void setIsFirstPage(String firstPage) {
		this.firstPage = firstPage;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(items);
		dest.writeString(lastPage);
		dest.writeInt(totalCount);
		dest.writeInt(pageSize);
		dest.writeInt(pageNumber);
		dest.writeInt(pageTotal);
		dest.writeString(firstPage);
	}

}
