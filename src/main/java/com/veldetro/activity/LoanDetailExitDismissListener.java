/*
 * Finishes the loan detail activity whenever the dialog is dismissed, so closing it by any route
 * also leaves the screen.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanDetailExitDismissListener implements DialogInterface.OnDismissListener {

	final LoanDetailActivity loanDetailActivity;

	LoanDetailExitDismissListener(LoanDetailActivity loanDetailActivity) {
		this.loanDetailActivity = loanDetailActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		dialog.dismiss();
		loanDetailActivity.finish();
	}
}
