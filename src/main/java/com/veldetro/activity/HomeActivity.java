/*
 * Shows the home page: a grid whose positions 0 to 7 switch tabs of app.tabHost, open the tool,
 * personal center, login or more pages, or show a small dialog, plus an ad WebView. initViews sets
 * the WebView to run JavaScript at high render priority with no cache, and picks a default zoom
 * from screen density. onResume starts an AdCheckThread only while the WebView is hidden and
 * adCheckRunning is false, so checks do not overlap. The grid and the dialog both read
 * app.loggedIn to send users who are not logged in to the login page.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.adapter.HomeGridAdapter;
import com.veldetro.shuyinzi.R;

/**
 * \brief 主页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private VeldetroApplication app;

	private HomeGridAdapter adapter;

	@ViewInject(id = R.id.more_layout)
	private GridView moreGrid;
	
	@ViewInject(id=R.id.home_ad)
	WebView adWebView;
	
	@ViewInject(id=R.id.home_ad_default)
	ImageView adDefaultImage;

	/**
	 * 设置webview的缩放系数
	 */
	private void applyDensityZoom() {
		// Screen density picks the default zoom: high and extra-high use FAR, medium uses MEDIUM,
		// low uses CLOSE, and any other density keeps MEDIUM.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ZoomDensity density = ZoomDensity.MEDIUM;
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			density = ZoomDensity.FAR;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			density = ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_LOW:
			density = ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			density = ZoomDensity.FAR;
			break;
		default:
			break;
		}
		WebSettings webSettings = adWebView.getSettings();	
		webSettings.setDefaultZoom(density);
		
	}

	/**
	 * 用于更新广告界面的句柄
	 */
	@SuppressLint("SetJavaScriptEnabled")
	Handler adHandler = new HomeAdHandler(this);

	/**
	 * Flag: whether the ad check thread is running (AdCheckThread clears it when done)
	 */
	boolean adCheckRunning = false;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initViews() {
		app = VeldetroApplication.getInstance();
		adapter = new HomeGridAdapter(this);
		moreGrid.setAdapter(adapter);
		moreGrid.setOnItemClickListener(this);
		adWebView.setScrollbarFadingEnabled(true);
		adWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		adWebView.setInitialScale(39);
		adWebView.setWebViewClient(new AdWebViewClient(this));
		WebSettings webSettings = adWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);
		// applyDensityZoom reads adWebView's settings, so it must run after the WebView has been
		// injected.
		applyDensityZoom();
		// 缓存设置为不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	private AlertDialog dialog;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_invest_me:
			// showMyInvest is set before switching to tab 2, so the flag is already in place when
			// that tab is shown.
			app.showMyInvest=true;
			app.tabHost.setCurrentTab(2);
			// dialog is assigned only when grid position 6 is clicked, and these two buttons live
			// inside that dialog, so dialog is non-null whenever these cases run.
			dialog.dismiss();
			break;
		case R.id.my_loan_me:
			// loggedIn chooses between the loan list and the login page. The same check gates the
			// personal center in onItemClick.
			if (app.loggedIn) {
				startActivity(new Intent(this, MyLoanListActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.home);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions 0 to 3 map to tabs 1 to 4, one above the position; position 4 opens the tool
		// page and 7 the more page.
		switch (position) {
		case 0:
			app.tabHost.setCurrentTab(1);
			break;
		case 1:
			app.tabHost.setCurrentTab(2);
			break;
		case 2:
			app.tabHost.setCurrentTab(3);
			break;
		case 3:
			app.tabHost.setCurrentTab(4);
			break;
		case 4://工具
			startActivity(new Intent(this, ToolActivity.class));
			break;
		case 5://个人中心
			if (app.loggedIn) {
				startActivity(new Intent(this, UserInfoActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case 6://对话框
			// The custom layout is set on the window after show(), then its two buttons are found
			// in that window and wired to onClick. Each click creates a new dialog and replaces
			// the field, which the buttons use to dismiss it.
			dialog = new AlertDialog.Builder(HomeActivity.this).create();
			dialog.show();
			dialog.getWindow().setContentView(R.layout.my6677);
			dialog.getWindow().findViewById(R.id.my_invest_me).setOnClickListener(this);
			dialog.getWindow().findViewById(R.id.my_loan_me).setOnClickListener(this);
			break;
		case 7://更多
			Intent intent = new Intent();
			intent.setClass(HomeActivity.this, MoreActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The ad check thread starts only while the WebView is hidden and no check is running.
		// adCheckRunning blocks restarts until the running check ends.
		if(adWebView.getVisibility() == View.GONE && !adCheckRunning){
			new AdCheckThread(this).start();
			adCheckRunning = true;
		}
	}
}
