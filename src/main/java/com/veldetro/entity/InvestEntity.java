/*
 * Holds one page of a listing: an untyped ArrayList of items plus paging values (first and last
 * page as strings, total count, page total, page number and page size as ints). The setters fill
 * it; only getItems and getLastPage read it back. The Parcel constructor and writeToParcel move
 * all seven fields in the same order, the list first.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InvestEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new InvestEntityCreator();
	private ArrayList items;
	private String lastPage;
	private int totalCount;
	private int pageTotal;
	private int pageNo;
	private int pageSize;
	private String firstPage;
	
	public InvestEntity(){
		
	}
	
	public InvestEntity(Parcel pc){
		// readArrayList rebuilds each element with InvestEntity's class loader, so list elements
		// must be types that the Parcel can write and this loader can load.
		items = pc.readArrayList(InvestEntity.class.getClassLoader());
		lastPage = pc.readString();
		totalCount = pc.readInt();
		pageTotal = pc.readInt();
		pageNo = pc.readInt();
		pageSize = pc.readInt();
		firstPage = pc.readString();
	}
	
	public void setInvestList(ArrayList items){
		this.items = items;
	}
	
	public void setIsLastPage(String lastPage){
		this.lastPage = lastPage;
	}
	
	public void setTotalCount(int totalCount){
		this.totalCount = totalCount;
	}
	
	public void setPageTotal(int pageTotal){
		this.pageTotal = pageTotal;
	}
	
	public void setPageNo(int pageNo){
		this.pageNo = pageNo;
	}
	
	public void setPageSize(int pageSize){
		this.pageSize = pageSize;
	}
	
	public void setIsFirstPage(String firstPage){
		this.firstPage = firstPage;
	}
	
	public ArrayList getItems(){
		return items;
	}
	
	public String getLastPage(){
		return lastPage;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList goes first and writeString/writeInt follow in the order the Parcel constructor
		// reads them; the int fields use writeInt to match its readInt calls.
		dest.writeList(items);
		dest.writeString(lastPage);
		dest.writeInt(totalCount);
		dest.writeInt(pageTotal);
		dest.writeInt(pageNo);
		dest.writeInt(pageSize);
		dest.writeString(firstPage);
	}

}
