/*
 * When the loading dialog is cancelled, sets the cancel flag on a still-running investment thread
 * and closes the progress dialog. A null or finished thread is left alone.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

/**
 * 加载对话框的取消监听器
 * 
 * */
class InvestCancelListener implements DialogInterface.OnCancelListener {
  final InvestActivity activity;

  InvestCancelListener(InvestActivity activity) {
    this.activity = activity;
  }

  /** 
   * 放弃操作
   * @param dialog 被取消对话框
   */
  @Override
  public void onCancel(DialogInterface dialog) {
    // 如果线程任务投资没有结束，则取消
    if (activity.investThread != null && activity.investThread.isAlive()) {
      activity.investThread.setCancelled(true);
      activity.dismissProgressDialog();
    }
  }
}
