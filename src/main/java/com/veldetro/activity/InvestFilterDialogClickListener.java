/*
 * Applies a sales-status choice from a list dialog. The tapped index picks both the shown name and
 * the stored value, so salesStatusNames and salesStatusValues must be index-aligned.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class InvestFilterDialogClickListener implements DialogInterface.OnClickListener {

	final InvestFilterActivity investFilterActivity;

	InvestFilterDialogClickListener(InvestFilterActivity investFilterActivity) {
		this.investFilterActivity = investFilterActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		investFilterActivity.salesStatusView.setText(investFilterActivity.salesStatusNames[which]);
		investFilterActivity.selectedSalesStatus = investFilterActivity.salesStatusValues[which];
	}
}
