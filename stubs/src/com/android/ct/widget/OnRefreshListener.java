/*
 * Small working replacement, written for this project, of the listener of the com.android.ct
 * pull-to-refresh list (XListView).
 */
package com.android.ct.widget;

public interface OnRefreshListener {
	void onRefresh();

	void onLoadMore();
}
