/*
 * On each run, posts tick 3001 to the activity's timerHandler, so the button updates happen on
 * that handler's thread.
 */
package com.veldetro.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final ForgetPwdActivity activity;

    CountdownTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.timerHandler.sendEmptyMessage(3001);
    }
}
