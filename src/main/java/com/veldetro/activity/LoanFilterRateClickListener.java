/*
 * Applies a picked pay method. The index reads the shown name from payMethodNames and the stored
 * value from payMethodIds, two parallel application arrays.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanFilterRateClickListener implements DialogInterface.OnClickListener {

	final LoanFilterActivity loanFilterActivity;

	LoanFilterRateClickListener(LoanFilterActivity loanFilterActivity) {
		this.loanFilterActivity = loanFilterActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		loanFilterActivity.payMethodsText.setText(loanFilterActivity.app.payMethodNames[which]);
		loanFilterActivity.payMethods = loanFilterActivity.app.payMethodIds[which];
	}
}
