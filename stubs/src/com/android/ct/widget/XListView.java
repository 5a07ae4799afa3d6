/*
 * Small working replacement, written for this project, of the pull-to-refresh list of the
 * com.android.ct library. A header row (so adapter indices are row positions minus one) shows
 * the refresh state; pulling the list down from its top calls onRefresh, and reaching the last
 * row calls onLoadMore, each once until stopRefresh / stopLoadMore.
 */
package com.android.ct.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XListView extends ListView implements AbsListView.OnScrollListener {
	private final TextView header;
	private final float pullDistance;
	private OnRefreshListener listener;
	private boolean refreshEnabled;
	private boolean loadEnabled;
	private boolean refreshing;
	private boolean loadingMore;
	private float downY = -1;
	private String time = "";

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = 40 * context.getResources().getDisplayMetrics().density;
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		int pad = (int) (pullDistance / 4);
		header.setPadding(pad, pad, pad, pad);
		addHeaderView(header, null, false);
		showState("下拉刷新");
		setOnScrollListener(this);
	}

	private void showState(String state) {
		header.setText(time.length() == 0 ? state : state + "\n最后更新: " + time);
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
	}

	public void setLoadListener(OnRefreshListener l) {
		listener = l;
	}

	public void stopRefresh() {
		refreshing = false;
		showState("下拉刷新");
	}

	public void stopLoadMore() {
		loadingMore = false;
	}

	public void updateRefreshTime() {
		time = new SimpleDateFormat("HH:mm:ss").format(new Date());
		showState(refreshing ? "正在刷新..." : "下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && ev.getY() - downY > pullDistance && getFirstVisiblePosition() == 0
					&& refreshEnabled && !refreshing && listener != null) {
				refreshing = true;
				showState("正在刷新...");
				listener.onRefresh();
			}
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				downY = -1;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// total counts the header: reached once the last data row is on screen.
		if (loadEnabled && !loadingMore && listener != null && total > getHeaderViewsCount()
				&& first + visible >= total) {
			loadingMore = true;
			listener.onLoadMore();
		}
	}
}
