/*
 * Holds the request task that goes with the dialog. If the dialog is cancelled while that task is
 * still alive, it sets the task's cancel flag and hides the progress view; a null or finished task
 * is ignored.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

import com.veldetro.net.RequestTask;

class InvestDetailRequestCancelListener implements DialogInterface.OnCancelListener {
  final InvestDetailActivity activity; // 投资详细信息
  final RequestTask requestThread; // 请求任务
  
  InvestDetailRequestCancelListener(InvestDetailActivity activity, RequestTask requestThread) {
    this.activity = activity;
    this.requestThread = requestThread;
  }
 
  /**
   * 对话框被取消时，取消仍在运行的请求任务。
   */ 
  @Override
  public void onCancel(DialogInterface dialog) {
    if (requestThread != null && requestThread.isAlive()) {
      requestThread.setCancelled(true);
      activity.dismissProgress();
    }
  }
}
