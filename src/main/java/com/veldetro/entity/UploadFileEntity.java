/*
 * Holds nine string values about one uploaded file and passes them across an Android Parcel. Every
 * field has a setter, but only id has a getter; the rest are kept and parcelled. The Parcel
 * constructor and writeToParcel move the nine strings in one shared order, from adminId to path.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadFileEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new UploadFileEntityCreator();
	private String adminId;
	private String applyId;
	private String currTime;
	private String fileName;
	private String id;
	private String itemId;
	private String oldName;
	private String updateDt;
	private String path;
	
	public UploadFileEntity(){
		
	}
	
	/**
	 * Reads follow writeToParcel's order: adminId, applyId, currTime, fileName, id, itemId,
	 * oldName, updateDt, path. A reorder on only one side would shift values between fields
	 * without any error.
	 */
	public UploadFileEntity(Parcel pc){
		adminId = pc.readString();
		applyId = pc.readString();
		currTime = pc.readString();
		fileName = pc.readString();
		id = pc.readString();
		itemId = pc.readString();
		oldName = pc.readString();
		updateDt = pc.readString();
		path = pc.readString();
	}
	
	public void setAdminId(String adminId){
		this.adminId = adminId;
	}
	
	public void setApplyId(String applyId){
		this.applyId = applyId;
	}
	
	public void setCurrTime(String currTime){
		this.currTime = currTime;
	}
	
	public void setFileName(String fileName){
		this.fileName = fileName;
	}
	
	public void setId(String id){
		this.id = id;
	}
	
	public void setItemId(String itemId){
		this.itemId = itemId;
	}
	
	public void setOldName(String oldName){
		this.oldName = oldName;
	}
	
	public void setUpdateDt(String updateDt){
		this.updateDt = updateDt;
	}
	
	public void setPath(String path){
		this.path = path;
	}
	
	/**
	 * Returns the id set by setId or read from the Parcel.
	 */
	public String getId(){
		return id;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(adminId);
		dest.writeString(applyId);
		dest.writeString(currTime);
		dest.writeString(fileName);
		dest.writeString(id);
		dest.writeString(itemId);
		dest.writeString(oldName);
		dest.writeString(updateDt);
		dest.writeString(path);
	}

}
