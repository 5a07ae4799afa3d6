/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	
	final MyTabActivity activity;
	
	DismissListener(MyTabActivity act) {
		activity = act;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
