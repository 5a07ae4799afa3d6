/*
 * Cancellation hook for the second examination step's progress dialog. A submit request that is
 * still running is flagged cancelled and the dialog is dismissed; an ended or missing request is
 * ignored.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanExamination2CancelListener implements DialogInterface.OnCancelListener {

	final LoanExamination2Activity loanExamination2Activity;

	LoanExamination2CancelListener(LoanExamination2Activity loanExamination2Activity) {
		this.loanExamination2Activity = loanExamination2Activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (loanExamination2Activity.submitRequest != null && loanExamination2Activity.submitRequest.isAlive()) {
			loanExamination2Activity.submitRequest.setCancelled(true);
			loanExamination2Activity.dismissProgressDialog();
		}
	}
}
