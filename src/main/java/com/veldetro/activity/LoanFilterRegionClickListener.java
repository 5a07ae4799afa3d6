/*
 * Reads bankNames and bankIds, which LoanFilterHandler fills only after a successful bank fetch,
 * so it depends on that message having arrived first.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanFilterRegionClickListener implements DialogInterface.OnClickListener {

	final LoanFilterActivity loanFilterActivity;

	LoanFilterRegionClickListener(LoanFilterActivity loanFilterActivity) {
		this.loanFilterActivity = loanFilterActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		loanFilterActivity.bankNameText.setText(loanFilterActivity.bankNames[which]);
		loanFilterActivity.bankId = loanFilterActivity.bankIds[which];
	}
}
