/*
 * Closes the whole detail activity when the dialog this listener is attached to is cancelled, for
 * example with the back key.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class InvestDetailCancelListener implements DialogInterface.OnCancelListener {
  final InvestDetailActivity activity; // 投资详细信息
  
  InvestDetailCancelListener(InvestDetailActivity activity) {
    this.activity = activity;
  }
 
  /**
   * 对话框被取消时关闭界面
   */
  @Override
  public void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}
