/*
 * Message 200, sent by InvestDelayedPostRunnable, starts the animated swap from logoLayout to
 * logoLayout2 on the handler's looper thread.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 消息Handler
 * 
 * */
class InvestDelayedHandler extends Handler {
  final InvestActivity activity;
  
  InvestDelayedHandler(InvestActivity activity) {
    this.activity = activity;
  }
  
  /**
   * 收取发送消息
   */
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 200:
      activity.swapWithAnimation(activity.logoLayout, activity.logoLayout2);
      break;
    }
    
  }
}
