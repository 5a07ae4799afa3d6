/*
 * Applies a picked user type. The index reads the display text from userTypeNames and the stored
 * value from userTypeIds, so those two application arrays must be parallel.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanFilterCategoryClickListener implements DialogInterface.OnClickListener {

	final LoanFilterActivity loanFilterActivity;

	LoanFilterCategoryClickListener(LoanFilterActivity loanFilterActivity) {
		this.loanFilterActivity = loanFilterActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		loanFilterActivity.userTypeText.setText(loanFilterActivity.app.userTypeNames[which]);
		loanFilterActivity.userType = loanFilterActivity.app.userTypeIds[which];
	}
}
