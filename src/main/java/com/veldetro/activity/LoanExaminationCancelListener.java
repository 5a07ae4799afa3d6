/*
 * Cancellation hook for the first examination step. A submitTask that is still alive is flagged
 * cancelled and the progress dialog is dismissed; a missing or finished task is ignored.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanExaminationCancelListener implements DialogInterface.OnCancelListener {

	final LoanExaminationActivity loanExaminationActivity;

	LoanExaminationCancelListener(LoanExaminationActivity loanExaminationActivity) {
		this.loanExaminationActivity = loanExaminationActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (loanExaminationActivity.submitTask != null && loanExaminationActivity.submitTask.isAlive()) {
			loanExaminationActivity.submitTask.setCancelled(true);
			loanExaminationActivity.dismissProgressDialog();
		}
	}
}
