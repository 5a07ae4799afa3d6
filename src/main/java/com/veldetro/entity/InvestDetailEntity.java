/*
 * Holds the three parts of one detail reply, baseInfo, condition and explain, as plain references
 * that are set and read through accessors. As a BaseEntity it also carries the reply's return code
 * and message.
 */
package com.veldetro.entity;

import android.os.Parcel;

import com.veldetro.model.BankAccount;
import com.veldetro.model.LoanRecord;
import com.veldetro.model.ProductInfo;

/**
 * Groups baseInfo, condition and explain. Their types are ProductInfo, LoanRecord and BankAccount, in
 * that order.
 */
public class InvestDetailEntity extends BaseEntity{
	private ProductInfo baseInfo;
	private LoanRecord condition;
	private BankAccount explain;

	public ProductInfo getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(ProductInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	public void setCondition(LoanRecord condition) {
		this.condition = condition;
	}

	public void setExplain(BankAccount explain) {
		this.explain = explain;
	}

	public BankAccount getExplain() {
		return explain;
	}
	
	/**
	 * Returns 0 because none of the fields holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	public LoanRecord getCondition() {
		return condition;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
