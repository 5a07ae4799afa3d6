/*
 * Handles registration results. Code 0 shows a confirm dialog saying the verification code was
 * sent, with an empty message and no listeners. Code 1 shows a success toast and returns the phone
 * number and password to the caller in the extras phone and pwd before finishing.
 */
package com.veldetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.veldetro.shuyinzi.R;

class RegistHandler extends Handler {

	final RegistActivity activity;
	
	RegistHandler(RegistActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				//提示验证码已发送
				String title = activity.getResources().getString(R.string.regist_sendVerfication_tip);
				activity.showConfirmDialog(title, "", null, null, null);
				break;
				
			case 1:
				//注册成功，将手机号码和密码返回
				activity.app.showToast(activity.getResources().getString(R.string.regist_success));
				Intent intent = new Intent();
				intent.putExtra("phone", activity.phoneNumber);
				intent.putExtra("pwd", activity.password);
				// RESULT_OK lets the caller see success.
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				break;
		}
	}
}
