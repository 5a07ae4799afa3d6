/*
 * On message 0, shows the apply_success text in a confirm dialog wired to the activity's
 * dialogClickListener and dialogDismissListener. Any other message code is ignored.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

import com.veldetro.shuyinzi.R;

class LoanExamination3Handler extends Handler {

	final LoanExamination3Activity loanExamination3Activity;

	LoanExamination3Handler(LoanExamination3Activity loanExamination3Activity) {
		this.loanExamination3Activity = loanExamination3Activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
            loanExamination3Activity.showConfirmDialog(loanExamination3Activity.resources.getString(R.string.apply_success), null, loanExamination3Activity.dialogClickListener, null, loanExamination3Activity.dialogDismissListener);
            break;
		}
	}
}
