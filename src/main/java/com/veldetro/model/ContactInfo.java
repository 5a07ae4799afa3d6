package com.veldetro.model;

/**
 * All four fields start null. Setters store the given reference unchanged, with no trimming or
 * format check on title or titleImg.
 */
public class ContactInfo {
	private String contentId, title, desc, titleImg;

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
