/*
 * Cancellation hook for the third examination step's progress dialog. A live submitRequest is
 * flagged cancelled and the dialog is dismissed; otherwise nothing is done.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanExamination3CancelListener implements DialogInterface.OnCancelListener {

	final LoanExamination3Activity loanExamination3Activity;

	LoanExamination3CancelListener(LoanExamination3Activity loanExamination3Activity) {
		this.loanExamination3Activity = loanExamination3Activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (loanExamination3Activity.submitRequest != null && loanExamination3Activity.submitRequest.isAlive()) {
			loanExamination3Activity.submitRequest.setCancelled(true);
			loanExamination3Activity.dismissProgressDialog();
		}
	}
}
