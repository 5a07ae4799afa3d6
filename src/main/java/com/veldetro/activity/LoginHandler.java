/*
 * On message 0, confirms login: it shows a success toast, sets RESULT_OK for the activity that
 * started login and finishes. setResult runs before finish so the result is delivered.
 */
package com.veldetro.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.veldetro.shuyinzi.R;

class LoginHandler extends Handler {

	final LoginActivity loginActivity;

	LoginHandler(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			loginActivity.application.showToast(loginActivity.resources.getString(R.string.login_success));
			loginActivity.setResult(Activity.RESULT_OK);
			loginActivity.finish();
			break;
		}
	}
}
