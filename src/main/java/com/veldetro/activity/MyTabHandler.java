/*
 * Handles messages for the tab activity. Code 0 means the area list is ready: the progress
 * indicator closes and a single-choice dialog of area names opens. AreaSelectListener applies the
 * selection through this handler's activity. Code 99 shows result_msg as a toast.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

import com.veldetro.VeldetroApplication;

/** 处理请求消息 **/
class MyTabHandler extends Handler {
	final MyTabActivity activity;
	
	MyTabHandler(MyTabActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.dismissProgress();
				AreaSelectListener listener = new AreaSelectListener(this);
				// The list shows areaNames, so the chosen index also applies to areaIds.
				activity.showChoiceDialog(activity.app.areaNames, listener);
				break;
				
			case 99:
				String message = msg.getData().getString("result_msg");
				VeldetroApplication.getInstance().showToast(message);
				break;
		}
	}
}
