/*
 * When the progress dialog is cancelled, flags a still-running reset request as cancelled and
 * dismisses the dialog. A request that has already finished is left alone.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class ForgetPwdCancelListener implements DialogInterface.OnCancelListener {
    final ForgetPwdActivity activity;

    ForgetPwdCancelListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(this.activity.resetRequest != null && this.activity.resetRequest.isAlive()) {
            this.activity.resetRequest.setCancelled(true);
            this.activity.dismissProgressDialog();
        }

    }
}
