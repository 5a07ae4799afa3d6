/*
 * Reacts to messages from the password change flow. Code 1 returns RESULT_OK to the calling
 * activity and closes the screen; other codes are ignored.
 */
package com.veldetro.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class ChangePwdHandler extends Handler {

	final ChangePwdActivity activity;
	
	ChangePwdHandler(ChangePwdActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				//修改成功，设置返回码，退出本Activity
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				break;
		}
	}
}
