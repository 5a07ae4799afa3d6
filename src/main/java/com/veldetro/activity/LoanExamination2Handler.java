/*
 * On message 0, moves from the second examination step to the third, passing the exam object under
 * exam_tag and waiting for a result with request code 1. Other message codes are ignored.
 */
package com.veldetro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoanExamination2Handler extends Handler {

	final LoanExamination2Activity loanExamination2Activity;

	LoanExamination2Handler(LoanExamination2Activity loanExamination2Activity) {
		this.loanExamination2Activity = loanExamination2Activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Intent intent = new Intent(loanExamination2Activity, LoanExamination3Activity.class);
			intent.putExtra("exam_tag", loanExamination2Activity.exam);
			loanExamination2Activity.startActivityForResult(intent, 1);
			break;
		}
	}
}
