/*
 * Holds five text fields, each with a plain getter and setter that store and return the same
 * reference; fields that were never set read as null.
 */
package com.veldetro.model;

public class RankRecord {
	/**
	 * contentId and releaseDate are Strings. Sorting them as text puts "100" ahead of "20".
	 */
	private String contentId, title, desc, titleImg, releaseDate;

	public String getReleaseDate() {
		return releaseDate;
	}

	/**
	 * Accepts any text with no date check, so an empty or malformed date passes through unchanged.
	 */
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitleImg() {
		return titleImg;
	}

	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}

}
