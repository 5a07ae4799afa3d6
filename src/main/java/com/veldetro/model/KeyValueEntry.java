package com.veldetro.model;

public class KeyValueEntry {

	private String key, value, hint, remark, label, extra;
	/**
	 * count defaults to 0, so a count that was never set can't be told apart from one set to 0.
	 */
	private int count;

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getCount() {
		return count;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
