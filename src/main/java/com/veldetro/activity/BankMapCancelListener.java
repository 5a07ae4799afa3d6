/*
 * Finishes the bank map activity whenever the dialog it is registered on is cancelled.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class BankMapCancelListener implements DialogInterface.OnCancelListener {
	
	final BankMapActivity activity;
	
	BankMapCancelListener(BankMapActivity act) {
		activity = act;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
