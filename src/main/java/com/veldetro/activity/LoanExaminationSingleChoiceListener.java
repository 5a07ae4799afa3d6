/*
 * Stores the chosen age range index, shows its label from ageOptions and closes the dialog at
 * once, so a single tap both selects and confirms.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanExaminationSingleChoiceListener implements DialogInterface.OnClickListener {

	final LoanExaminationActivity loanExaminationActivity;

	LoanExaminationSingleChoiceListener(LoanExaminationActivity loanExaminationActivity) {
		this.loanExaminationActivity = loanExaminationActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		loanExaminationActivity.ageIndex = which;
		loanExaminationActivity.ageRangeText.setText(loanExaminationActivity.ageOptions[loanExaminationActivity.ageIndex]);
		dialog.dismiss();
	}
}
