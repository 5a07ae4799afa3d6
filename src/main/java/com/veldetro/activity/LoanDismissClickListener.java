/*
 * Closes the dialog whose button was clicked and makes no change to the loan screen.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanDismissClickListener implements DialogInterface.OnClickListener {

	final LoanActivity loanActivity;

	LoanDismissClickListener(LoanActivity loanActivity) {
		this.loanActivity = loanActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
