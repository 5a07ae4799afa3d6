/*
 * Stores the picked loan type. The index selects the name shown in loanTypeView and the value kept
 * in loanType from the two arrays of loanTypes.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanOptionClickListener implements DialogInterface.OnClickListener {

	final LoanActivity loanActivity;

	LoanOptionClickListener(LoanActivity loanActivity) {
		this.loanActivity = loanActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		loanActivity.loanTypeView.setText(loanActivity.loanTypes.getLoanNames()[which]);
		loanActivity.loanType = loanActivity.loanTypes.getLoanTypes()[which];
	}
}
