/*
 * Applies a bank pick. The index which is used for both the bankNames and bankIds arrays, so the
 * shown name and the stored id come from the same position.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class InvestFilterBankListener implements DialogInterface.OnClickListener {
  final InvestFilterActivity activity; // 作用为过滤查询
  
  InvestFilterBankListener(InvestFilterActivity activity) {
    this.activity = activity;
  }
  
  /** 
   * 实现dialog接口
   * @param dialog 对话框
   * @param which 选中的银行索引
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.bankNameView.setText(activity.bankNames[which]); // 银行名称
    activity.selectedBankId = activity.bankIds[which]; // 银行编号
  }
}
