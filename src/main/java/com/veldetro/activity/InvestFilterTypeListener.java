/*
 * Applies a capital-preservation pick. The index which is the row in capitalPreservationNames,
 * shown on the view, and in capitalPreservationValues, stored as selectedCapitalPreservation, so
 * both arrays must stay aligned.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class InvestFilterTypeListener implements DialogInterface.OnClickListener {
  final InvestFilterActivity activity; // 信息过滤查询
  
  InvestFilterTypeListener(InvestFilterActivity activity) {
    this.activity = activity;
  }
  
  /** 
   * 实现dialog接口
   * @param dialog 对话框
   * @param which 选中的保本类型索引
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // 作用为信息过滤查询
    activity.capitalPreservationView.setText(activity.capitalPreservationNames[which]);
    activity.selectedCapitalPreservation = activity.capitalPreservationValues[which];
  }
}
