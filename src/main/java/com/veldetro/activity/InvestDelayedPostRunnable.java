/*
 * When run, sends message 200 to the activity's delayHandler, which starts the logo swap
 * animation.
 */
package com.veldetro.activity;

class InvestDelayedPostRunnable implements Runnable {
  final InvestActivity activity;
  
  InvestDelayedPostRunnable(InvestActivity activity) {
    this.activity = activity;
  }
  
  /**
   * 通知Handler执行标志切换动画
   * */
  @Override
  public void run() {
    activity.delayHandler.sendEmptyMessage(200);
  }
}
