/*
 * Pairs eight text fields with an Android Bitmap and a local flag, all written through setters.
 * Only image, fileName, id and local can be read back. adminId, applyId, createDt, itemId, oldName
 * and updateDt have setters but no getter here.
 */
package com.veldetro.model;

import android.graphics.Bitmap;

public class ItemDetail {
	private String adminId, applyId, createDt, fileName, id, itemId, oldName, updateDt;
	/**
	 * setImage stores the reference it is given and getImage returns that same reference, so the
	 * caller and this object hold one Bitmap.
	 */
	private Bitmap image;
	/**
	 * local defaults to false, so a new instance reads as not local until setLocal(true) is
	 * called.
	 */
	private boolean local;

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setOldName(String oldName) {
		this.oldName = oldName;
	}

	public void setUpdateDt(String updateDt) {
		this.updateDt = updateDt;
	}

	public String getId() {
		return id;
	}

	public boolean isLocal() {
		return local;
	}

}
