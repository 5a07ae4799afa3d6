package com.veldetro.model;

import android.graphics.Bitmap;

/**
 * The Bitmap is held by reference, so it stays reachable as long as this object does.
 */
public class ItemDetail {
	private String code, name, type, description, address, phone, website, email;
	private Bitmap image;
	/**
	 * enabled defaults to false, so a new instance reads as disabled until setEnabled(true) is
	 * called.
	 */
	private boolean enabled;

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
