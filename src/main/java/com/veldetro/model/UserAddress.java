package com.veldetro.model;

/**
 * phone, mobile and zip are text, so leading zeros and a "+" prefix are kept exactly as entered. A
 * field that was never set reads as null, and setters accept null.
 */
public class UserAddress {
	private String nickname;

	private String phone;

	private String mobile;

	private String email;

	private String address;

	private String city;

	private String province;

	private String zip;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

}
