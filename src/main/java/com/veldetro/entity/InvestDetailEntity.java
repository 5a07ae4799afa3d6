package com.veldetro.entity;

import android.os.Parcel;

import com.veldetro.model.BankAccount;
import com.veldetro.model.LoanRecord;
import com.veldetro.model.ProductInfo;

/**
 * Groups product, statement and order. Their types are ProductInfo, LoanRecord and BankAccount, in
 * that order.
 */
public class InvestDetailEntity extends BaseEntity{
	private ProductInfo product;
	private LoanRecord statement;
	private BankAccount order;

	public ProductInfo getProduct() {
		return product;
	}

	public void setProduct(ProductInfo product) {
		this.product = product;
	}

	public void setStatement(LoanRecord statement) {
		this.statement = statement;
	}

	public void setOrder(BankAccount order) {
		this.order = order;
	}

	public BankAccount getOrder() {
		return order;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public LoanRecord getStatement() {
		return statement;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
