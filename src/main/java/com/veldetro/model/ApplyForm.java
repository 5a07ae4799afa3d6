package com.veldetro.model;

/**
 * Eight independent text fields, all null until set. Setters overwrite without checks, and without
 * equals two forms compare only by identity.
 */
public class ApplyForm {
	private String first, second, third, fourth, fifth, sixth, seventh, eighth;

	public String getFourth() {
		return fourth;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getFifth() {
		return fifth;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getSixth() {
		return sixth;
	}

	public void setThird(String third) {
		this.third = third;
	}

	public void setFourth(String fourth) {
		this.fourth = fourth;
	}

	public void setFifth(String fifth) {
		this.fifth = fifth;
	}

	public void setSixth(String sixth) {
		this.sixth = sixth;
	}

	public void setSeventh(String seventh) {
		this.seventh = seventh;
	}

	public void setEighth(String eighth) {
		this.eighth = eighth;
	}

}
