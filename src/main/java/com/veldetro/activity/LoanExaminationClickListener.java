/*
 * Refreshes the assets summary text through updateAssetsText and then closes the dialog, whichever
 * button was pressed.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanExaminationClickListener implements DialogInterface.OnClickListener {

	final LoanExaminationActivity loanExaminationActivity;

	LoanExaminationClickListener(LoanExaminationActivity loanExaminationActivity) {
		this.loanExaminationActivity = loanExaminationActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		loanExaminationActivity.updateAssetsText();
		dialog.dismiss();
	}
}
