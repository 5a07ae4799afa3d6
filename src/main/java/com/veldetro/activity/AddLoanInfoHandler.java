/*
 * On message 0 from background work, appends the loaded loanInfo items to the activity's list
 * adapter, refreshes the list and starts routing row clicks to the activity, on the handler's
 * looper thread.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 消息的处理
 * 
 * */
class AddLoanInfoHandler extends Handler {
  final AddLoanInfoActivity activity; // 添加贷款信息界面
  
  AddLoanInfoHandler(AddLoanInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    // 显示贷款信息列表
    case 0:
      // 响应ListView的每一个选项点击动作
      activity.listView.setOnItemClickListener(activity);
      // 设置贷款信息列表数据
      activity.adapter.addItems(activity.loanInfo.getItems());
      // 通知绑定的Adapter数据已改变，更新其包含的组件
      activity.adapter.notifyDataSetChanged();
      break;
    }
  }
}
