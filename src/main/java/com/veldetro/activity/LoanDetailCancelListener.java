/*
 * When the loan detail progress dialog is cancelled, flags a still-running detail request as
 * cancelled and dismisses the dialog. A finished or absent request is left alone.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanDetailCancelListener implements DialogInterface.OnCancelListener {

	final LoanDetailActivity loanDetailActivity;

	LoanDetailCancelListener(LoanDetailActivity loanDetailActivity) {
		this.loanDetailActivity = loanDetailActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (loanDetailActivity.detailRequest != null && loanDetailActivity.detailRequest.isAlive()) {
			loanDetailActivity.detailRequest.setCancelled(true);
			loanDetailActivity.dismissProgressDialog();
		}
	}
}
