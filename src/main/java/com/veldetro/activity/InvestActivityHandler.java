/*
 * Applies results posted from background work to the investment screen on the handler's looper
 * thread. The product list is paged and the followed list is replaced whole, both from entities
 * the activity already holds. Asynchronously loaded images are cached by key and set on the row
 * found by its view tag.
 */
package com.veldetro.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * 投资界面消息处理
 * 
 */
class InvestActivityHandler extends Handler {
  final InvestActivity activity;
  
  InvestActivityHandler(InvestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    Bitmap bitmap;
    Bundle bundle;
    ImageView view;
    String viewTag;
    String imageKey; // 图片缓存键
    switch (msg.what) {
    // 显示"查询理财"信息
    case InvestActivity.REQUEST_INVEST:
      activity.dismissProgressDialog();
      // Page 1 means a fresh query, so old rows are cleared and later pages append. On the first
      // load, pageNo 1 clears, adds the rows and becomes 2.
      if (activity.pageNo == 1) {
        activity.investAdapter.clear();
      }
      if ("true".equals(activity.investEntity.getLastPage())) {
        activity.noMoreData = true;
      }
      // pageNo advances only after a page is delivered, so it then names the page after the one
      // just shown.
      activity.pageNo++;
      activity.investAdapter.addItems(activity.investEntity.getItems());
      activity.investAdapter.notifyDataSetChanged();
      activity.loading = false;
      activity.investLoaded = true;
      break;
    // 显示"查看已关注"信息
    case InvestActivity.REQUEST_MY_INVEST:
      activity.dismissProgressDialog();
      activity.myInvestAdapter.clear();
      activity.myInvestAdapter.addItems(activity.myInvestEntity.getItems());
      activity.myInvestAdapter.notifyDataSetChanged();
      activity.myInvestLoaded = true;
      break;
    // 显示理财列表中异步加载的图片
    case InvestActivity.IMAGE_INVEST:
      bitmap = (Bitmap) msg.obj;
      bundle = msg.getData();
      viewTag = bundle.getString("tag");
      imageKey = bundle.getString("img_tag");

      view = (ImageView) activity.investList.findViewWithTag(viewTag);
      // Only a non-null bitmap is cached, and only under a key not yet present; an existing entry
      // is kept.
      if (activity.imageCache.get(imageKey) == null && bitmap != null) {
        activity.imageCache.put(imageKey, new SoftReference<Bitmap>(bitmap));
      }
      // When no row currently carries the tag, the view is null and the bitmap is only cached.
      if (view != null) {
        view.setImageBitmap(bitmap);
      }
      break;
    // 显示已关注列表中异步加载的图片
    case InvestActivity.IMAGE_MY_INVEST:
      bitmap = (Bitmap) msg.obj;
      bundle = msg.getData();
      viewTag = bundle.getString("tag");
      imageKey = bundle.getString("img_tag");

      // Same steps as above, but the row is looked up in the followed list.
      view = (ImageView) activity.myInvestList.findViewWithTag(viewTag);
      if (activity.imageCache.get(imageKey) == null && bitmap != null) {
        activity.imageCache.put(imageKey, new SoftReference<Bitmap>(bitmap));
      }
      if (view != null) {
        view.setImageBitmap(bitmap);
      }
      break;
    }
  }
}
