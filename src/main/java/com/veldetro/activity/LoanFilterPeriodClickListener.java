/*
 * Applies a picked mechanism. The index reads the shown name from mechanismNames and the stored
 * value from mechanismIds, so those two arrays must be parallel.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanFilterPeriodClickListener implements DialogInterface.OnClickListener {

	final LoanFilterActivity loanFilterActivity;

	LoanFilterPeriodClickListener(LoanFilterActivity loanFilterActivity) {
		this.loanFilterActivity = loanFilterActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		loanFilterActivity.mechanismsText.setText(loanFilterActivity.app.mechanismNames[which]);
		loanFilterActivity.mechanisms = loanFilterActivity.app.mechanismIds[which];
	}
}
