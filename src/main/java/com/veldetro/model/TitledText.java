package com.veldetro.model;

/**
 * Both fields start null, and setters store whatever they are given.
 */
public class TitledText {
	private String title, summary;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}
