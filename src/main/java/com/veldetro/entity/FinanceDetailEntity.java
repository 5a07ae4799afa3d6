/*
 * Holds seven strings describing one content item and passes them through an Android Parcel.
 * Setters fill every field; five getters read them back under other names (txt as content,
 * contentImg as image URL, origin as source, releaseDate as publish time), while contentId and
 * description are stored and parcelled but have no getter. writeToParcel and the Parcel
 * constructor use one fixed order of the seven fields.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FinanceDetailEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new FinanceDetailEntityCreator();
	private String contentId;
	private String title;
	private String txt;
	private String contentImg;
	private String description;
	private String releaseDate;
	private String origin;
	
	public FinanceDetailEntity(){
		
	}
	
	/**
	 * Read order mirrors writeToParcel: contentId, title, txt, contentImg, description,
	 * releaseDate, origin. Any change in one list must be made at the same spot in the other, or
	 * later fields shift by one.
	 */
	public FinanceDetailEntity(Parcel pc){
		contentId = pc.readString();
		title = pc.readString();
		txt = pc.readString();
		contentImg = pc.readString();
		description = pc.readString();
		releaseDate = pc.readString();
		origin = pc.readString();
	}
	
	public void setContentId(String contentId){
		this.contentId = contentId;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public void setTxt(String txt){
		this.txt = txt;
	}
	
	public void setContentImg(String contentImg){
		this.contentImg = contentImg;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public void setReleaseDate(String releaseDate){
		this.releaseDate = releaseDate;
	}
	
	public void setOrigin(String origin){
		this.origin = origin;
	}
	
	public String getTitle(){
		return title;
	}
	
	/**
	 * Returns the txt field, which is the value setTxt stored.
	 */
	public String getContent(){
		return txt;
	}
	
	public String getImageUrl(){
		return contentImg;
	}
	
	public String getSource(){
		return origin;
	}
	
	public String getPublishTime(){
		return releaseDate;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(contentId);
		dest.writeString(title);
		dest.writeString(txt);
		dest.writeString(contentImg);
		dest.writeString(description);
		dest.writeString(releaseDate);
		dest.writeString(origin);
	}

}
