/*
 * Applies a user type choice from the application's parallel name and id arrays, then clears any
 * loan type already chosen.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

import com.veldetro.shuyinzi.R;

class LoanTypeClickListener implements DialogInterface.OnClickListener {

	final LoanActivity loanActivity;

	LoanTypeClickListener(LoanActivity loanActivity) {
		this.loanActivity = loanActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		loanActivity.userTypeView.setText(loanActivity.app.userTypeNames[which]);
		loanActivity.userType = loanActivity.app.userTypeIds[which];

		// Changing the user type clears loanType and its text, leaving the plz_choise hint until a
		// loan type is picked again.
		loanActivity.loanType = null;
		loanActivity.loanTypeView.setText("");
		loanActivity.loanTypeView.setHint(loanActivity.getResources().getString(R.string.plz_choise));
	}
}
