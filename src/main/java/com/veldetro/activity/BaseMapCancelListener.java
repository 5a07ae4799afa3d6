/*
 * Finishes the map activity whenever the dialog it is registered on is cancelled.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class BaseMapCancelListener implements DialogInterface.OnCancelListener {

	final BaseMapActivity activity;
		
	BaseMapCancelListener(BaseMapActivity act) {
		activity = act;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
