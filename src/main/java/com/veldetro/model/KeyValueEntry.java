/*
 * Stores six text fields and an int count through setters, and exposes only demandName, id and
 * count for reading.
 */
package com.veldetro.model;

public class KeyValueEntry {

	private String createDt, id, demandDesc, orderDisp, demandName, updateDt;
	/**
	 * count starts at 0, and setCount takes any int, negatives included, with no bound.
	 */
	private int count;

	public void setUpdateDt(String updateDt) {
		this.updateDt = updateDt;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDemandName() {
		return demandName;
	}

	public String getId() {
		return id;
	}

	public void setOrderDisp(String orderDisp) {
		this.orderDisp = orderDisp;
	}

	public int getCount() {
		return count;
	}

	public void setDemandName(String demandName) {
		this.demandName = demandName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDemandDesc(String demandDesc) {
		this.demandDesc = demandDesc;
	}

	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}

}
