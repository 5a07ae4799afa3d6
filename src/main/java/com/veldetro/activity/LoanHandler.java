/*
 * Routes loan screen messages to activity methods: 2 shows user types, 3 shows loan types and 4
 * shows the apply-success prompt. Other codes are ignored.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

class LoanHandler extends Handler {

	final LoanActivity loanActivity;

	LoanHandler(LoanActivity loanActivity) {
		super();
		this.loanActivity = loanActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			loanActivity.showUserTypes();
			break;
		case 3:
			loanActivity.showLoanTypes();
			break;
		case 4:
			loanActivity.showApplySuccess();
			break;
		}

	}
}
