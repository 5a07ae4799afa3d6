/*
 * Applies news list results delivered by message. arg1 holds a status: 200 for success, 400 with
 * an error text in obj, and 401 for a network failure. what selects first load (0), pull refresh
 * (1) or load more (2). Success builds or updates the adapter, and failures are sent again as code
 * 99 messages. Afterwards the matching pull indicator stops and any initial loading dialog closes.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

import com.veldetro.adapter.NewsAdapter;
import com.veldetro.shuyinzi.R;

import java.util.ArrayList;

class NewsHandler extends Handler {
	
	final NewsActivity activity;
	
	NewsHandler(NewsActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 200) {
			switch (msg.what) {
				case 0:
					//首次加载
					activity.adapter = new NewsAdapter(activity, activity, 1);
					activity.listView.updateRefreshTime();
					ArrayList firstItems = activity.extractNews(msg);
					activity.listView.setPullRefreshEnable(true);
					activity.listView.setPullLoadEnable(true);
					activity.listView.setLoadListener(activity.loader);
					activity.adapter.addItems(firstItems);
					activity.listView.setAdapter(activity.adapter);
					activity.listView.setOnItemClickListener(activity);
					break;
				
				case 1:
					//刷新
					activity.listView.updateRefreshTime();
					ArrayList news = activity.extractNews(msg);
					if (news != null && news.size() > 0) {
						// Refreshed items go to the front, while load-more items are appended at
						// the end.
						activity.adapter.prependItems(news);
						activity.adapter.notifyDataSetChanged();
					}
					else {
						activity.app.showToast(activity.getResources().getString(R.string.no_update_data));
					}
					break;
				
				case 2:
					//加载更多
					ArrayList more = activity.extractNews(msg);
					if (more != null && more.size() > 0) {
						activity.adapter.addItems(more);
						activity.adapter.notifyDataSetChanged();
					}
					else {
						activity.app.showToast(activity.getResources().getString(R.string.no_more_data));
						// A null or empty page means there is no more data, so pull-to-load is
						// switched off.
						activity.listView.setPullLoadEnable(false);
					}
					break;
			}
		}
		else if (msg.arg1 == 400) {
		    String errMsg = (String) msg.obj;
		    activity.sendResultMessage(errMsg, 99);
		}
		else if (msg.arg1 == 401) {
		    String errMsg = activity.getResources().getString(R.string.network_error);
		    activity.sendResultMessage(errMsg, 99);
		}
		
		// Runs for every status, so the refresh or load-more indicator also stops after a failure.
		if (msg.what == 2) {
			activity.listView.stopLoadMore();
		}
		else if (msg.what == 1) {
			activity.listView.stopRefresh();
		}
		
		// The loading flag makes sure the progress dialog is dismissed only once, on the first
		// message after loading starts.
		if (activity.loading) {
			activity.dismissProgressDialog();
			activity.loading = false;
		}
	}
}
