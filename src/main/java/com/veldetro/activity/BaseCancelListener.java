/*
 * When the progress dialog is cancelled, flags the given request task as cancelled and closes the
 * progress dialog. This happens only if the task is non-null and still alive.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

import com.veldetro.net.RequestTask;

/** 进度框取消监听 **/
class BaseCancelListener implements DialogInterface.OnCancelListener {
	
	final BaseActivity activity;
	final RequestTask task;
	
	BaseCancelListener(BaseActivity act, RequestTask tk) {
		activity = act;
		task = tk;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if (task != null && task.isAlive()) {
			task.setCancelled(true);
			activity.dismissProgressDialog();
		}
	}
}
