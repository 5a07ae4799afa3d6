/*
 * On message 0, opens the second examination step with the current examEntity under exam_tag and
 * request code 1. The next step's handler uses the same key when it forwards to step three.
 */
package com.veldetro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoanExaminationHandler extends Handler {

	final LoanExaminationActivity loanExaminationActivity;

	LoanExaminationHandler(LoanExaminationActivity loanExaminationActivity) {
		this.loanExaminationActivity = loanExaminationActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Intent intent = new Intent(loanExaminationActivity, LoanExamination2Activity.class);
			intent.putExtra("exam_tag", loanExaminationActivity.examEntity);
			loanExaminationActivity.startActivityForResult(intent, 1);
			break;
		}
	}
}
