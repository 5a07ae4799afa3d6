/*
 * Dismiss callback that calls dismiss on the same dialog and touches nothing else.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanDismissListener implements DialogInterface.OnDismissListener {

	final LoanActivity loanActivity;

	LoanDismissListener(LoanActivity loanActivity) {
		this.loanActivity = loanActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		dialog.dismiss();
	}
}
