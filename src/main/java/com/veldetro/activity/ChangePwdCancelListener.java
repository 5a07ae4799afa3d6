/*
 * Cancelling the dialog marks a still-running password change request as cancelled and closes the
 * progress dialog. If the request is null or no longer alive, nothing is done.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class ChangePwdCancelListener implements DialogInterface.OnCancelListener {

	final ChangePwdActivity activity;
		
	ChangePwdCancelListener(ChangePwdActivity act) {
		activity = act;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.modifyRequest != null && activity.modifyRequest.isAlive()) {
			activity.modifyRequest.setCancelled(true);
			activity.dismissProgressDialog();
		}
	}
}
