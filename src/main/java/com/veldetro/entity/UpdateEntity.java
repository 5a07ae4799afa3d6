package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All version data is kept as strings, including clientVer and clientUpdateForce, so callers must parse
 * any value they need as a number.
 */
public class UpdateEntity extends BaseEntity implements Parcelable {
	public final static Parcelable.Creator CREATOR = new UpdateEntityCreator();
	private String clientComment;
	private String clientName;
	private String clientUpdateDt;
	private String clientUpdateForce;
	private String clientVer;
	private String clientUrl;
	
	public UpdateEntity(){
		
	}
	
	/**
	 * Six strings read in write order: clientComment, clientName, clientUpdateDt, clientUpdateForce,
	 * clientVer, clientUrl. Any reordering swaps values silently.
	 */
	public UpdateEntity(Parcel pc){
		clientComment = pc.readString();
		clientName = pc.readString();
		clientUpdateDt = pc.readString();
		clientUpdateForce = pc.readString();
		clientVer = pc.readString();
		clientUrl = pc.readString();
	}

	public void setClientComment(String clientComment) {
		this.clientComment = clientComment;
	}
	
	public String getClientUrl() {
		return clientUrl;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public void setClientUpdateDt(String clientUpdateDt) {
		this.clientUpdateDt = clientUpdateDt;
	}

	public void setClientUpdateForce(String clientUpdateForce) {
		this.clientUpdateForce = clientUpdateForce;
	}
	
	public void setClientVer(String clientVer) {
		this.clientVer = clientVer;
	}
	
	public void setClientUrl(String clientUrl) {
		this.clientUrl = clientUrl;
	}
	
	public String getClientVer(){
		return clientVer;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(clientComment);
		dest.writeString(clientName);
		dest.writeString(clientUpdateDt);
		dest.writeString(clientUpdateForce);
		dest.writeString(clientVer);
		dest.writeString(clientUrl);
	}
}
