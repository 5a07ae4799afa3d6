/*
 * Runs the countdown on the verification-code button, driven by 3001 ticks from CountdownTask.
 * While the button is disabled, each tick shows the remaining time and decrements the count.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

import com.veldetro.shuyinzi.R;

class CountdownHandler extends Handler {
    final ForgetPwdActivity activity;

    CountdownHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if(3001 == message.what && !this.activity.getCodeButton.isEnabled()) {
            // At 0 the last value is still shown and the count drops to -1. The following tick
            // re-enables the button and restores its label.
            if(this.activity.remainingSeconds >= 0) {
                this.activity.getCodeButton.setText(this.activity.formatRemaining());
                this.activity.remainingSeconds--;
            } else {
                this.activity.getCodeButton.setEnabled(true);
                this.activity.getCodeButton.setText(R.string.get_check);
            }
        }

    }
}
