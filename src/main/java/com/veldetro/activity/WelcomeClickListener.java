/*
 * Button handler that only dismisses the dialog it belongs to, whatever button was pressed.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class WelcomeClickListener implements DialogInterface.OnClickListener {

	final WelcomeActivity activity;
	
	WelcomeClickListener(WelcomeActivity act) {
		activity = act;
	}
	
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
