/*
 * Closes the dialog whose button was pressed, whichever button it is; the loan screen itself is
 * left unchanged.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class BankMapDismissClickListener implements DialogInterface.OnClickListener {

	final BankMapActivity bankMapActivity;

	BankMapDismissClickListener(BankMapActivity bankMapActivity) {
		this.bankMapActivity = bankMapActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
