/*
 * Each time the dialog is dismissed, whatever closed it, the welcome activity's public data
 * request starts.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class WelcomeDismissListener implements DialogInterface.OnDismissListener {

	final WelcomeActivity activity;
	
	WelcomeDismissListener(WelcomeActivity act) {
		activity = act;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.requestPublicData();
		dialog.dismiss();
	}
}
