package com.veldetro.model;

/**
 * toString is inherited from Object, so printing an instance shows the class name and hash, not
 * token or secret.
 */
public class MemberProfile {

	private String token, country, birthday, gender, nationality, secret, label, avatar, note;
	/**
	 * enabled starts false, so isEnabled() returns false until setEnabled(true) is called.
	 */
	private boolean enabled;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNationality() {
		return nationality;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getGender() {
		return gender;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getToken() {
		return token;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
