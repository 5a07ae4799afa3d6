/*
 * Applies a term pick. The index which gives the label from limitTimeNames and, at the same
 * position, the value from limitTimeValues, which is stored as selectedLimitTime.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class InvestFilterPeriodListener implements DialogInterface.OnClickListener {
  final InvestFilterActivity activity; // 过滤查询
  
  InvestFilterPeriodListener(InvestFilterActivity activity) {
    this.activity = activity;
  }
  
  
  /** 
   * 实现接口DialogInterface
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.limitTimeView.setText(activity.limitTimeNames[which]); // 限制时间
    activity.selectedLimitTime = activity.limitTimeValues[which]; // 理财限制时间
  }
}
