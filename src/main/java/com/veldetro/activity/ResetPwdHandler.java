/*
 * Handles password-reset outcomes on the handler's thread. Message 0 shows a dialog with the
 * verification-sent tip. Message 1 shows a success toast, logs the user out, opens the login
 * screen and finishes this screen with RESULT_OK.
 */
package com.veldetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.veldetro.shuyinzi.R;

class ResetPwdHandler extends Handler {
    final ForgetPwdActivity activity;

    ResetPwdHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 0:
            this.activity.showConfirmDialog(this.activity.getResources().getString(R.string.regist_sendVerfication_tip), "", null, null, null);
            break;
        case 1:
            this.activity.app.showToast(this.activity.getResources().getString(R.string.reset_pwd_success));
            // Logged-out state is written both to the application object and to the saved
            // preferences, where autoLogin is turned off and loginInfo is removed.
            this.activity.app.loggedIn = false;
            this.activity.app.loginInfo = null;
            SharedPreferences.Editor editor = this.activity.app.getPreferences().edit();
            editor.putBoolean("autoLogin", false);
            editor.putString("loginInfo", null);
            // commit writes synchronously, so the preferences are updated before the login screen
            // starts.
            editor.commit();
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }

    }
}
