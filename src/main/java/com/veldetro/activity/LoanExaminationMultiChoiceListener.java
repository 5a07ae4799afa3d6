/*
 * Mirrors each tick or untick in the multi-choice dialog into assetChecked at the same index, so
 * the array must be at least as long as the dialog's item list.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanExaminationMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

	final LoanExaminationActivity loanExaminationActivity;

	LoanExaminationMultiChoiceListener(LoanExaminationActivity loanExaminationActivity) {
		this.loanExaminationActivity = loanExaminationActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		loanExaminationActivity.assetChecked[which] = isChecked;
	}
}
