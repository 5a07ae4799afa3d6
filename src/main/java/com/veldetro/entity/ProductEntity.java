/*
 * Holds one page of products: an untyped ArrayList plus paging values (first and last page as
 * strings, total count, page total, page number and page size as ints). Setters fill all seven
 * fields; only getProducts and getLastPage read them back. The Parcel constructor and
 * writeToParcel move the fields in one matching order, list first, then the strings and ints.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProductEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new ProductEntityCreator();
	private ArrayList products;
	private String lastPage;
	private int totalCount;
	private int pageTotal;
	private int pageNo;
	private int pageSize;
	private String firstPage;
	
	public ProductEntity(){
		
	}
	
	public ProductEntity(Parcel pc){
		// readArrayList uses ProductEntity's class loader to rebuild elements, so the list may
		// hold only types the Parcel can write and this loader can load.
		products = pc.readArrayList(ProductEntity.class.getClassLoader());
		lastPage = pc.readString();
		totalCount = pc.readInt();
		pageTotal = pc.readInt();
		pageNo = pc.readInt();
		pageSize = pc.readInt();
		firstPage = pc.readString();
	}
	
	public void setProductList(ArrayList products){
		this.products = products;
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
	
	public ArrayList getProducts(){
		return products;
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
		// Order here must match the Parcel constructor: list, lastPage, the four ints, then
		// firstPage; an int read as a string or the reverse would corrupt every later field.
		dest.writeList(products);
		dest.writeString(lastPage);
		dest.writeInt(totalCount);
		dest.writeInt(pageTotal);
		dest.writeInt(pageNo);
		dest.writeInt(pageSize);
		dest.writeString(firstPage);
	}

}
