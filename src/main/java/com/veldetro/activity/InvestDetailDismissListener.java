/*
 * Click handler for a detail-screen dialog button that only dismisses the dialog. The button index
 * is ignored and the activity's state is not touched.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class InvestDetailDismissListener implements DialogInterface.OnClickListener {
  final InvestDetailActivity activity; // 投资详请
  
  InvestDetailDismissListener(InvestDetailActivity activity) {
    this.activity = activity;
  }
  
  /** 
   * 仅仅关闭当前对话框。
   * @param dialog 对话框
   * @param which 被点击的按钮
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
