/*
 * Opens the detail screen for a row of the product list. It logs an analytics event, reads the row
 * object at the clicked position and passes its id, product name and bank as extras, without
 * focus_tag.
 */
package com.veldetro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldetro.model.UserAddress;
import com.umeng.analytics.MobclickAgent;

/**
 * 理财
 * 
 * */
class InvestItemClickListener implements AdapterView.OnItemClickListener {
  final InvestActivity activity; // 理财
  
  InvestItemClickListener(InvestActivity activity) {
    this.activity = activity;
  }
  
  /**
   * 统计点击事件并打开理财产品详情
   * 
   * @param parent 发生单击动作的AdapterView
   * @param view 被点击的视图
   * @param position 选中项目的位置
   * @param id 选中项目所在行的ID
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    MobclickAgent.onEvent(activity, "f_rec_det");
    Intent intent = new Intent(activity, InvestDetailActivity.class);
    
    // 返回该AdapterView视图位置position处的视图数据
    UserAddress entity = (UserAddress) parent.getItemAtPosition(position);
    intent.putExtra("financialId", entity.getFinancialId());
    intent.putExtra("financialProductName", entity.getFinancialProductName());
    intent.putExtra("bank", entity.getBank());
    // Starting for a result with REQUEST_DETAIL lets InvestActivity receive the detail screen's
    // outcome when that screen closes.
    activity.startActivityForResult(intent, InvestActivity.REQUEST_DETAIL); // 打开详情界面
  }

}
