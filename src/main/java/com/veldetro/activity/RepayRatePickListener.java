/*
 * Stores the picked processing-type index on the early-repayment screen, shows the matching label
 * from processTypeOptions and closes the dialog.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class RepayRatePickListener implements DialogInterface.OnClickListener {
    final EarlyRepaymentActivity activity;

    RepayRatePickListener(EarlyRepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.processTypeIndex = which;
        this.activity.processType.setText(this.activity.processTypeOptions[which]);
        dialog.dismiss();
    }
}
