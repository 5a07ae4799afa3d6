/*
 * Handles the bank-list reply on the handler's looper thread, where arg1 carries the HTTP status.
 * The progress dialog is dismissed first, and on a 200 reply the banks are copied into the arrays
 * behind the bank picker, which is then shown.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

import com.veldetro.entity.BankEntity;
import com.veldetro.model.TitledText;
import com.veldetro.shuyinzi.R;

import org.apache.http.HttpStatus;

class InvestFilterHandler extends Handler {
  final InvestFilterActivity activity;
  
  InvestFilterHandler(InvestFilterActivity activity) {
    this.activity = activity;
  }

  /**
   * 处理收到的消息
   */
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 0:
      activity.dismissProgressDialog();
      // A 401 reply posts the public-data failure text with code 99, and a 400 reply posts the
      // String held in obj. Any other status only closes the dialog.
      if (msg.arg1 == HttpStatus.SC_UNAUTHORIZED) {
        activity.sendResultMessage(activity.getResources().getString(R.string.get_pub_data_failed), 99);
      } else if (msg.arg1 == HttpStatus.SC_OK) {
        BankEntity entity = (BankEntity) msg.obj;
        
        // 获取银行数据集合
        activity.banks = entity.getBanks();
        int count = activity.banks.size();
        
        // 存放银行编号信息数组
        activity.bankIds = new String[count];
        
        // 存放银行名称信息数组
        activity.bankNames = new String[count];
        
        // Ids and names are filled at the same index, so one picker position maps to both.
        for (int i = 0; i < count; i++) {
          activity.bankIds[i] = ((TitledText) activity.banks.get(i)).getBankId(); //获取银行ID
          activity.bankNames[i] = ((TitledText) activity.banks.get(i)).getBankName(); // 获取银行名称
        }
        activity.showBankPicker();
      } else if (msg.arg1 == HttpStatus.SC_BAD_REQUEST) {
        activity.sendResultMessage((String) msg.obj, 99);
      }
      break;
    }
  }
}
