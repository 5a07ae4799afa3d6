/*
 * Holds eight text fields, each written by its own setter and left null until then. Only phone,
 * realName and userId can be read back; comeFrom, email, gender, password and currentTime have
 * setters but no getter in this class.
 */
package com.veldetro.model;

public class ApplyForm {
	private String comeFrom, email, gender, phone, realName, userId, password, currentTime;

	public String getPhone() {
		return phone;
	}

	public void setComeFrom(String comeFrom) {
		this.comeFrom = comeFrom;
	}

	public String getRealName() {
		return realName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserId() {
		return userId;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

}
