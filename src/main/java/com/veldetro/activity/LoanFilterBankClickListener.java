package com.veldetro.activity;

import android.content.DialogInterface;

class LoanFilterBankClickListener implements DialogInterface.OnClickListener {

	final LoanFilterHandler loanFilterHandler;

	LoanFilterBankClickListener(LoanFilterHandler loanFilterHandler) {
		this.loanFilterHandler = loanFilterHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Indexes the application's parallel city arrays: the value goes to areaId, the display
		// name to cityText.
		loanFilterHandler.loanFilterActivity.areaId = loanFilterHandler.loanFilterActivity.app.areaIds[which];
		loanFilterHandler.loanFilterActivity.cityText.setText(loanFilterHandler.loanFilterActivity.app.areaNames[which]);
	}
}
