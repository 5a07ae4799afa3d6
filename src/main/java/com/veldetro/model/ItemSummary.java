package com.veldetro.model;

/**
 * There is no equals or hashCode, so two summaries with the same id are separate entries in a
 * HashSet or as map keys.
 */
public class ItemSummary {
	private String id, title, kind, state, owner, note, extra;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getOwner() {
		return owner;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getExtra() {
		return extra;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
