/*
 * Closes the dialog and then finishes the loan detail activity, so any button on that dialog
 * leaves the screen.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanDetailExitClickListener implements DialogInterface.OnClickListener {

	final LoanDetailActivity loanDetailActivity;

	LoanDetailExitClickListener(LoanDetailActivity loanDetailActivity) {
		this.loanDetailActivity = loanDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		loanDetailActivity.finish();
	}
}
