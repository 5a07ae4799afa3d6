/*
 * Records the loan type picked in the early-repayment dialog: stores its index, derives the
 * provident-fund flag and shows the option's label.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class RepayModePickListener implements DialogInterface.OnClickListener {
    final EarlyRepaymentActivity activity;

    RepayModePickListener(EarlyRepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.loanTypeIndex = which;
        // the first loan type option is the provident fund loan
        this.activity.isProvidentFund = this.activity.loanTypeIndex == 0;
        // The value of which indexes loanTypeOptions, so the dialog must list that same array in
        // the same order.
        this.activity.loanType.setText(this.activity.loanTypeOptions[which]);
        dialog.dismiss();
    }
}
