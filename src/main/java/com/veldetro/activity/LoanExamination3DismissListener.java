/*
 * Calls finishWithResult whenever the attached dialog is dismissed, including by a back press or a
 * cancel, not only after a button press.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanExamination3DismissListener implements DialogInterface.OnDismissListener {

	final LoanExamination3Activity loanExamination3Activity;

	LoanExamination3DismissListener(LoanExamination3Activity loanExamination3Activity) {
		this.loanExamination3Activity = loanExamination3Activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		loanExamination3Activity.finishWithResult();
	}
}
