/*
 * Any button on this dialog calls finishWithResult, the same call the dismiss listener makes, so
 * both routes end the third examination step alike.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanExamination3ClickListener implements DialogInterface.OnClickListener {

	final LoanExamination3Activity loanExamination3Activity;

	LoanExamination3ClickListener(LoanExamination3Activity loanExamination3Activity) {
		this.loanExamination3Activity = loanExamination3Activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		loanExamination3Activity.finishWithResult();
	}
}
