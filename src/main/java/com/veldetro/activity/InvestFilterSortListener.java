/*
 * Applies a starting-sale-amount pick. The index which gives the shown label from
 * startSalesAmountNames and the same position of startSalesAmountValues for
 * selectedStartSalesAmount, so the two arrays must be aligned.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class InvestFilterSortListener implements DialogInterface.OnClickListener {
  final InvestFilterActivity activity; 
  
  InvestFilterSortListener(InvestFilterActivity activity) {
    this.activity = activity;
  }
  
  /** 
   * 实现dialog接口
   * @param dialog 对话框
   * @param which 选中的起售金额索引
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.startSalesAmountView.setText(activity.startSalesAmountNames[which]); // 起售金额
    activity.selectedStartSalesAmount = activity.startSalesAmountValues[which]; // 理财销售金额
  }
}
