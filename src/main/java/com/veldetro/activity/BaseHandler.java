/*
 * Handles messages for a base activity. Code 99 shows the string stored under result_msg in the
 * message data as an application toast; other codes are ignored.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

import com.veldetro.VeldetroApplication;

class BaseHandler extends Handler {
	
	final BaseActivity activity;
	
	BaseHandler(BaseActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		    case 99:
		        String message  = msg.getData().getString("result_msg");
		        VeldetroApplication.getInstance().showToast(message);
		        break;
		}
	}
	
}
