/*
 * Stores the picked interest option index, shows the matching label from interestOptions on the
 * early-repayment screen and closes the dialog.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class RepayTypePickListener implements DialogInterface.OnClickListener {
    final EarlyRepaymentActivity activity;

    RepayTypePickListener(EarlyRepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.interestIndex = which;
        this.activity.interestRate.setText(this.activity.interestOptions[which]);
        dialog.dismiss();
    }
}
