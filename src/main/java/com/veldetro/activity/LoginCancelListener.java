/*
 * When the login progress dialog is cancelled, a request that is still alive is flagged cancelled
 * and the dialog dismissed. A missing or finished request is ignored.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {

	final LoginActivity loginActivity;

	LoginCancelListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (loginActivity.request != null && loginActivity.request.isAlive()) {
			loginActivity.request.setCancelled(true);
			loginActivity.dismissProgressDialog();
		}
	}
}
