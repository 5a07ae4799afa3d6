package com.veldetro.model;

/**
 * There is no equals or hashCode, so two products with the same code count as different objects.
 */
public class ProductInfo {
	/**
	 * Rate, minimum, maximum, fee and deadline are kept as text, and nothing here parses them.
	 * Compared as Strings, "10" sorts before "9", and nothing ties minimum to maximum.
	 */
	private String code, label, category, rate, term, minimum, maximum, fee, deadline, status, region, channel, remark,
			owner, updatedAt;

	public String getLabel() {
		return label;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRate() {
		return rate;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTerm() {
		return term;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getMinimum() {
		return minimum;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getMaximum() {
		return maximum;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getFee() {
		return fee;
	}

	public void setMinimum(String minimum) {
		this.minimum = minimum;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setMaximum(String maximum) {
		this.maximum = maximum;
	}

	public String getStatus() {
		return status;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getRegion() {
		return region;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getChannel() {
		return channel;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getOwner() {
		return owner;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

}
