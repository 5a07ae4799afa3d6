/*
 * Code 1 means an update is available. A two-button dialog titled with the update notice opens,
 * wired to the activity's confirm, cancel and dismiss listeners. Other codes are ignored.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

import com.veldetro.shuyinzi.R;

class WelcomeHandler extends Handler {

	final WelcomeActivity activity;
	
	WelcomeHandler(WelcomeActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				String title = activity.getResources().getString(R.string.update_avaiable);
				activity.showTwoButtonDialog(title, "", activity.updateConfirmListener, activity.updateCancelListener, null, activity.updateDismissListener);
				break;
		}
	}
}
