/*
 * On cancel of the filter's wait dialog, flags a still-running areaTask as cancelled. It dismisses
 * no dialog itself.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanFilterCancelListener implements DialogInterface.OnCancelListener {

	final LoanFilterActivity loanFilterActivity;

	LoanFilterCancelListener(LoanFilterActivity loanFilterActivity) {
		this.loanFilterActivity = loanFilterActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (loanFilterActivity.areaTask != null && loanFilterActivity.areaTask.isAlive()) {
			loanFilterActivity.areaTask.setCancelled(true);
		}
	}
}
