/*
 * Stores the picked original loan term index, shows the matching label from loanTimeOptions on the
 * early-repayment screen and closes the dialog.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class RepayTermPickListener implements DialogInterface.OnClickListener {
    final EarlyRepaymentActivity activity;

    RepayTermPickListener(EarlyRepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.loanTimeIndex = which;
        this.activity.originalLoanTime.setText(this.activity.loanTimeOptions[which]);
        dialog.dismiss();
    }
}
