/*
 * Opens the detail screen for a row of the followed list. It records an analytics event, copies
 * the row's id, product name and bank into the intent, and sets focus_tag to true. It then starts
 * the screen for a result under REQUEST_DETAIL.
 */
package com.veldetro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldetro.model.UserAddress;
import com.umeng.analytics.MobclickAgent;

/**
 * 已关注理财列表的点击监听器
 * 
 * */
class InvestFocusItemClickListener implements AdapterView.OnItemClickListener {
  final InvestActivity activity;
  
  InvestFocusItemClickListener(InvestActivity activity) {
    this.activity = activity;
  }

  /**
   * 统计点击事件并打开已关注理财产品详情
   * 
   * @param parent 发生单击动作的AdapterView
   * @param view 被点击的视图
   * @param position 选中项目的位置
   * @param id 选中项目所在行的ID
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    MobclickAgent.onEvent(activity, "f_my_det");
    Intent intent = new Intent(activity, InvestDetailActivity.class);
    
    // 返回该AdapterView视图位置position处的视图数据
    UserAddress entity = (UserAddress) parent.getItemAtPosition(position);
    intent.putExtra("financialId", entity.getFinancialId());
    intent.putExtra("financialProductName", entity.getFinancialProductName());
    intent.putExtra("bank", entity.getBank());
    // The focus_tag extra sets these launches apart from those of InvestItemClickListener, which
    // leaves it out.
    intent.putExtra("focus_tag", true);
    activity.startActivityForResult(intent, InvestActivity.REQUEST_DETAIL);
  }
}
