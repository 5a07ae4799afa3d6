/*
 * Cancelling the dialog flags a still-running registration task as cancelled and dismisses the
 * progress dialog; with no task or a finished one, nothing happens.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class RegistCancelListener implements DialogInterface.OnCancelListener {
	
	final RegistActivity activity;
		
	RegistCancelListener(RegistActivity act) {
		activity = act;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.registerTask != null && activity.registerTask.isAlive()) {
			activity.registerTask.setCancelled(true);
			activity.dismissProgressDialog();
		}
	}
}
