/*
 * Shows a paged list of finance news and opens a detail screen for a tapped item. Each onResume
 * with a network connection, unless loadDisabled is set, requests the page in pageNo. Scrolling to
 * the bottom while idle requests again as long as noMoreData is false. Replies arrive through the
 * ResponseListener callbacks, keyed by request type: news replies are parsed into financeEntity
 * and signalled to listHandler with what 0, and image replies are forwarded to listHandler with
 * what 1 plus their tags.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.adapter.FinanceListAdapter;
import com.veldetro.entity.FinanceEntity;
import com.veldetro.model.ContactInfo;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.HttpUtil;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class FinanceActivity extends BaseActivity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, ResponseListener {
	private VeldetroApplication app;
	FinanceListAdapter newsAdapter;
	@ViewInject(id = R.id.finance_list_view)
	ListView financeListView;

	private UserRequestTask newsRequest;
	/**
	 * Request codes given to UserRequestTask; onResult and onEvent switch on them.
	 */
	private final int requestTypeNews = 0;
	private final int requestTypeImage = 1;

	/**
	 * One past the last visible position, updated on every scroll callback.
	 */
	private int visibleEndIndex;
	int pageNo = 1;
	boolean noMoreData;
	boolean isLoading;
	boolean loadDisabled;

	Map imageCache;
	FinanceEntity financeEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.finance);
	}
	
	@Override
	protected void initViews() {
		app = VeldetroApplication.getInstance();
		// Uses the application's shared image cache rather than one of its own.
		imageCache = app.imageCache;

		newsAdapter = new FinanceListAdapter(this, this, 1);
		financeListView.setAdapter(newsAdapter);
		financeListView.setOnScrollListener(this);
		financeListView.setOnItemClickListener(this);
	}

	@Override
	public void onResult(int eventType) {
		switch (eventType) {
		case requestTypeNews:
			// Clearing isLoading lets a later scroll retry after a failed page.
			isLoading = false;
			sendResultMessage(
					getResources().getString(R.string.network_error),
					99);
			break;
		case requestTypeImage:
			sendResultMessage(
					getResources().getString(R.string.get_image_error),
					99);
			break;
		}
	}

	@Override
	public void onEvent(String tag, int requestCode, Object result) {
		switch (requestCode) {
		case requestTypeNews:
			handleNewsResponse((String) result);
			break;
		case requestTypeImage:
			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			Bundle bundle = new Bundle();
			// tag must hold the tag and img_tag joined by "!". Without a "!", index 1 is
			// out of bounds.
			String[] tags = tag.split("!");
			bundle.putString("tag", tags[0]);
			bundle.putString("img_tag", tags[1]);
			msg.setData(bundle);
			listHandler.sendMessage(msg);
			AppUtils.logInfo("load img", "tag:" + tags[0] + ":img_tag:"
					+ tags[1]);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		ContactInfo news = (ContactInfo) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(this, FinanceDetailActivity.class);
		// The detail screen receives the item's contentId and desc.
		intent.putExtra("contentId", news.getContentId());
		intent.putExtra("desc", news.getDesc());
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		visibleEndIndex = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!noMoreData) {
				// Loads only when the list is scrolled to its end and no load is running. For
				// example, first visible 5 with 5 visible gives 10, which equals an adapter count
				// of 10. A value of 0 means no scroll callback has arrived yet.
				if (visibleEndIndex != 0
						&& visibleEndIndex == newsAdapter.getCount()
						&& !isLoading) {
					loadNews();
				}
			} else {
				// Once noMoreData is set, every idle stop with a non-zero visibleEndIndex shows
				// the no_more_data toast, wherever the list rests.
				if (visibleEndIndex != 0) {
					app.showToast(getResources()
							.getString(R.string.no_more_data));
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (HttpUtil.isNetworkAvailable(this) && !loadDisabled) {
			loadNews();
		}
	}

	private void handleNewsResponse(String result) {
		financeEntity = ResponseParser.parseFinance(result);
		if ("0".equals(financeEntity.getReturnCode())) {
			listHandler.sendEmptyMessage(0);
		} else {
			sendResultMessage(financeEntity.getReturnMessage(),
					99);
		}
	}

	private Handler listHandler = new FinanceListHandler(this);

	private void loadNews() {
		// A request still running is only marked cancelled; the new one starts regardless.
		if (newsRequest != null && newsRequest.isAlive()) {
			newsRequest.setCancelled(true);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Channel, site and page size are fixed; only pageNo can differ between requests.
		params.put("channelId", 284);
		params.put("siteId", 7);
		params.put("pageNo", pageNo);
		params.put("pageSize", 10);
		newsRequest = new UserRequestTask(this, null, params,
				"http://auth.lending.example/loan/newsList.do", requestTypeNews);
		// Set before start, so a quick failure clears it in onResult. It blocks further scroll
		// loads until then.
		isLoading = true;
		newsRequest.start();
	}
}
