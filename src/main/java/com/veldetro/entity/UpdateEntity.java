package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All version data is kept as strings, including versionCode and fileSize, so callers must parse
 * any value they need as a number.
 */
public class UpdateEntity extends BaseEntity implements Parcelable {
	public final static Parcelable.Creator CREATOR = new UpdateEntityCreator();
	private String versionName;
	private String versionCode;
	private String content;
	private String md5;
	private String downloadUrl;
	private String fileSize;
	
	public UpdateEntity(){
		
	}
	
	/**
	 * Six strings read in write order: versionName, versionCode, content, md5, downloadUrl,
	 * fileSize. Any reordering swaps values silently.
	 */
	public UpdateEntity(Parcel pc){
		versionName = pc.readString();
		versionCode = pc.readString();
		content = pc.readString();
		md5 = pc.readString();
		downloadUrl = pc.readString();
		fileSize = pc.readString();
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	public String getFileSize() {
		return fileSize;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
	
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	
	public String getDownloadUrl(){
		return downloadUrl;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(versionName);
		dest.writeString(versionCode);
		dest.writeString(content);
		dest.writeString(md5);
		dest.writeString(downloadUrl);
		dest.writeString(fileSize);
	}
}
