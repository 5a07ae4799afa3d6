/*
 * Handles a pick in the loan-term dialog. It stores the index, shows the matching label and closes
 * the dialog; rates load only once a rate is also chosen.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

/**
 * 选择购房贷款年限的监听器
 * 
 * */
class HouseLoanFirstOptionListener implements DialogInterface.OnClickListener {
  final HouseLoanActivity activity; // 购房贷款界面
  
  HouseLoanFirstOptionListener(HouseLoanActivity activity) {
    this.activity = activity;
  }

  /** 
   * 实现监听的方法
   * @param dialog 对话框
   * @param which 选中的贷款年限索引
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // 保存选择的贷款索引
    activity.timeIndex = which;
    activity.loanTimeView.setText(activity.loanTimes[which]);
    // 加载利率
    if (activity.timeIndex != -1 && activity.rateIndex != -1) {
      // An index of -1 marks an unanswered picker. If the term is picked first, rateIndex is still
      // -1, so nothing loads yet.
      activity.loadRates();
    }
    dialog.dismiss();
  }

}
