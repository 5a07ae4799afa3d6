/*
 * If the area request task exists and is still alive, cancelling the loading dialog marks the task
 * cancelled; otherwise nothing happens.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

/** 加载框取消监听 **/
class MyTabCancelListener implements DialogInterface.OnCancelListener {
	
	final MyTabActivity activity;
	
	MyTabCancelListener(MyTabActivity act) {
		activity = act;
	}

	public void onCancel(DialogInterface dialog) {
		if (activity.areaTask != null && activity.areaTask.isAlive()) {
			activity.areaTask.setCancelled(true);
		}
	}
}
