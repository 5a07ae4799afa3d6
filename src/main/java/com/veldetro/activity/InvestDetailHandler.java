/*
 * Applies detail-screen events on the handler's looper thread. Message 0 fills the basic info,
 * messages 2 and 3 switch the follow state, and message 99 shows a toast with the bundle's
 * result_msg.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

import com.veldetro.shuyinzi.R;

/**
 * 显示详细信息的Handler
 * 
 * */
class InvestDetailHandler extends Handler {
  final InvestDetailActivity activity;
  
  InvestDetailHandler(InvestDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    // 信息查询
    case 0:
      activity.fillBaseInfo();
      break;
    
    case 2:
      // Both follow outcomes set isChanged, so it stays true once either has happened. isFocused
      // and the banner button image flip together.
      activity.isChanged = true;
      activity.isFocused = true;
      activity.bannerRightButton.setBackgroundResource(R.drawable.un_attention_btn); // 已关注
      activity.app.showToast(activity.resources.getString(R.string.focus_success));
      break;

    case 3:
      activity.isChanged = true;
      activity.isFocused = false;
      activity.bannerRightButton.setBackgroundResource(R.drawable.attention_btn); // 未关注
      activity.app.showToast(activity.resources.getString(R.string.un_focus_success));
      break;

    case 99:
      activity.app.showToast(msg.getData().getString("result_msg"));
      break;
    }
  }
}
