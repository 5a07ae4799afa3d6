/*
 * Handles a pick in the rate dialog. It records the rate index and label, closes the dialog, and
 * loads rates only when a term index is also set.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class HouseLoanSecondOptionListener implements DialogInterface.OnClickListener {
  final HouseLoanActivity activity; // 购房贷款界面
  
  HouseLoanSecondOptionListener(HouseLoanActivity activity) {
    this.activity = activity;
  }
  
  /** 
   * 实现监听的方法
   * @param dialog 对话框
   * @param which 选中的利率索引
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // 保存选择的利率索引
    activity.rateIndex = which;
    activity.interestRateView.setText(activity.interestRates[which]);
    // 加载利率
    if (activity.timeIndex != -1 && activity.rateIndex != -1) {
      // Whichever of the two pickers is answered second triggers loadRates, since only then are
      // both indexes other than -1.
      activity.loadRates();
    }
    dialog.dismiss();
  }
}
