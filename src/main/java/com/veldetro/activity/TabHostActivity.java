/*
 * Base for tabbed screens. onCreate loads the tab host layout, calls createTabs and then
 * buildTabs, which asks the subclass for the count, id, intent and icon of each position and adds
 * one tab per position. The icon views are kept in tabIcons by position, so refreshTabIcons can
 * rebind them all later. A subclass must have its tab data ready by the end of createTabs.
 */
package com.veldetro.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.veldetro.shuyinzi.R;

import java.util.ArrayList;

public abstract class TabHostActivity extends TabActivity {

	private TabHost tabHost;
	private TabWidget tabWidget;
	private LayoutInflater inflater;
	private ArrayList tabIcons;

	protected abstract String getTabId(int position);

	protected abstract int getTabCount();

	protected abstract Intent getTabIntent(int position);

	protected void createTabs() {
	}

	protected abstract void bindTabIcon(ImageView imageView, int position);

	protected void selectTab(int position) {
		tabHost.setCurrentTab(position);
	}

	protected void refreshTabIcons() {
		int position = 0;
		for (int num = getTabCount(); position < num; position++) {
			// Entries are the icon ImageViews themselves. findViewById on a view whose own id
			// matches returns that view, so this yields the stored view.
			ImageView imageView = (ImageView) ((View) tabIcons.get(position))
					.findViewById(R.id.image);
			bindTabIcon(imageView, position);
		}
	}

	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.api_tab_host);
		inflater = getLayoutInflater();
		tabHost = getTabHost();
		tabWidget = getTabWidget();
		tabIcons = new ArrayList();
		createTabs();
		setupTabHooks();
		buildTabs();
	}

	private void buildTabs() {
		int position = 0;
		for (int num = getTabCount(); position < num; position++) {
			View tabIndicator = inflater
					.inflate(R.layout.api_tab_item, null);
			ImageView imageView = (ImageView)tabIndicator
					.findViewById(R.id.image);
			bindTabIcon(imageView, position);

			String tabId = getTabId(position);
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabId);
			tabSpec.setIndicator(tabIndicator);
			tabSpec.setContent(getTabIntent(position));
			// Stored at the same index as its tab, which refreshTabIcons relies on.
			tabIcons.add(imageView);
			tabHost.addTab(tabSpec);
		}
	}

	private void setupTabHooks() {

	}
}
