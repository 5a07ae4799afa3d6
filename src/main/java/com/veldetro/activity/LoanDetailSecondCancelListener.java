/*
 * Cancels a running apply request when its progress dialog is cancelled, and dismisses that
 * dialog. Nothing happens if no apply request exists or it has already ended.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanDetailSecondCancelListener implements DialogInterface.OnCancelListener {

	final LoanDetailActivity loanDetailActivity;

	LoanDetailSecondCancelListener(LoanDetailActivity loanDetailActivity) {
		this.loanDetailActivity = loanDetailActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (loanDetailActivity.applyRequest != null && loanDetailActivity.applyRequest.isAlive()) {
			loanDetailActivity.applyRequest.setCancelled(true);
			loanDetailActivity.dismissProgressDialog();
		}
	}
}
