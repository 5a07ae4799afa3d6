/*
 * Single-choice handler for marital status. It stores the picked index, shows the matching entry
 * of maritalOptions and closes the dialog, so each dialog index must be valid for that array.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanExaminationChoiceListener implements DialogInterface.OnClickListener {

	final LoanExaminationActivity loanExaminationActivity;

	LoanExaminationChoiceListener(LoanExaminationActivity loanExaminationActivity) {
		this.loanExaminationActivity = loanExaminationActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		loanExaminationActivity.maritalIndex = which;
		loanExaminationActivity.maritalStatusText.setText(loanExaminationActivity.maritalOptions[loanExaminationActivity.maritalIndex]);
		dialog.dismiss();
	}
}
