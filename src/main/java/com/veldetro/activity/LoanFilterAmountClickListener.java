/*
 * Applies a picked loan type. The same index reads the display name from loanTypeNames and the
 * value from loanTypeIds, so those two application arrays must be parallel.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanFilterAmountClickListener implements DialogInterface.OnClickListener {

	final LoanFilterActivity loanFilterActivity;

	LoanFilterAmountClickListener(LoanFilterActivity loanFilterActivity) {
		this.loanFilterActivity = loanFilterActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		loanFilterActivity.securityModeText.setText(loanFilterActivity.app.loanTypeNames[which]);
		loanFilterActivity.loanTypes = loanFilterActivity.app.loanTypeIds[which];
	}
}
