/*
 * Hosts the app's five-tab main screen and its banner bar. The superclass onCreate calls
 * createTabs to fill tabItems, then builds one tab per item through the getTab* and bindTabIcon
 * hooks. This class's onCreate then wires the views and selects the first tab. On each tab switch,
 * onTabChanged resets every icon, highlights the current one and retitles the banner. The banner's
 * right button starts an area list request, which reports back through onEvent or onResult; those
 * hand their results to handler as messages instead of touching views directly.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.veldetro.VeldetroApplication;
import com.veldetro.entity.AreaEntity;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;
import com.veldetro.view.TabItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MyTabActivity extends TabHostActivity implements View.OnClickListener,
		TabHost.OnTabChangeListener,ResponseListener {

	VeldetroApplication app;
	SharedPreferences preferences;
	private TextView bannerText;
	/**
	 * Raw list of TabItem, null until createTabs runs, so the get* and bindTabIcon overrides only
	 * work after that.
	 */
	private List tabItems;
	private Resources resources;
	private TabHost tabHost;
	TextView bannerRightButton;
	private Dialog choiceDialog;
	private ProgressDialog progressDialog;
	/**
	 * Message code posted to handler once area ids are available, whether they were cached or
	 * freshly parsed.
	 */
	private final int FIND_BRANCH=0;
	@Override
	
	protected int getTabCount() {

		// Called from the superclass's buildTabs and refreshTabIcons. Position indexes tabItems in
		// the order createTabs added them, from 0 = main through 4 = bank.
		return tabItems.size();
	}

	@Override
	protected String getTabId(int position) {

		return ((TabItem) tabItems.get(position)).getTag();
	}

	@Override
	protected Intent getTabIntent(int position) {

		return ((TabItem) tabItems.get(position)).getIntent();
	}

	@Override
	protected void bindTabIcon(ImageView imageView, int position) {

		// Binds the normal icon. onTabChanged resets every tab through this, then swaps in the _on
		// variant for the current tab.
		imageView.setImageResource(((TabItem) tabItems.get(position))
				.getIconResId());

	}

	/**
	 * Must run before initViews, which dereferences bannerRightButton.
	 */
	void findViews() {
		tabHost=this.getTabHost();
		bannerText = (TextView) findViewById(R.id.banner_text);
		bannerRightButton = (TextView) findViewById(R.id.banner_right_btn);
	}

	void initViews() {

		app = VeldetroApplication.getInstance();
		preferences = app.getPreferences();
		resources = getResources();
		bannerRightButton.setOnClickListener(this);
		bannerRightButton.setBackgroundResource(R.drawable.location_bg);
		// Shows the saved area name, falling back to a resource default when none is stored. The
		// button starts hidden, and every branch in onTabChanged keeps it hidden.
		bannerRightButton.setText(preferences.getString
				("areaName", resources.getString(R.string.default_area_name)));
		bannerRightButton.setVisibility(View.GONE);
		
		bannerText.setBackgroundResource(R.drawable.syz);
		bannerText.setText("");
		
		// Puts the saved area id on the shared application object, defaulting from resources when
		// no id is stored.
		app.areaId = preferences.getString("areaId",
				resources.getString(R.string.default_area_id));
	}

	@Override
	protected void createTabs() {
		// Invoked by the superclass onCreate before buildTabs, so tabItems exists before
		// getTabCount is first called. Each tag here is the tab id that onTabChanged matches on.
		TabItem mainTab = new TabItem("main",
				R.drawable.tab_home, 		
				R.drawable.example_tab_item_bg, new Intent(this,
						HomeActivity.class));

		TabItem loanTab = new TabItem("loan", R.drawable.tab_loan,  R.drawable.example_tab_item_bg, new Intent(this,
				LoanActivity.class));

		TabItem investTab = new TabItem("invest", R.drawable.tab_invest, R.drawable.example_tab_item_bg,
				 new Intent(this,
						InvestActivity.class));

		TabItem financeTab = new TabItem("finance", R.drawable.tab_finance, R.drawable.example_tab_item_bg,
				 new Intent(this,
						NewsActivity.class));

		TabItem bankTab = new TabItem("bank", R.drawable.tab_bank, R.drawable.example_tab_item_bg,
				 new Intent(this,
						TestMapActivity.class));

		// The order of the adds fixes the tab positions, so selectTab(0) targets mainTab.
		tabItems = new ArrayList();

		tabItems.add(mainTab);
		tabItems.add(loanTab);
		tabItems.add(investTab);
		tabItems.add(financeTab);
		tabItems.add(bankTab);

	}

	@Override
	public void onTabChanged(String tabId) {
		// Resets all icons first. Doing it after the branches below would overwrite the
		// highlighted icon they set.
		refreshTabIcons();
		// TabHost fires this listener after the new tab is current, so this is the icon of the tab
		// just selected.
		ImageView icon=(ImageView) tabHost.getCurrentTabView().findViewById(R.id.image);
		if ("main".equals(tabId)) {
			
			bannerText.setBackgroundResource(R.drawable.syz);
			bannerText.setText(null);
			bannerRightButton.setVisibility(View.GONE);
			icon.setImageResource(R.drawable.tab_home_on);
		} else {
			// Clears the logo background so non-home tabs show only the text title.
			bannerText.setBackgroundDrawable(null);
		if ("loan".equals(tabId)) {
				bannerText.setText(resources.getString(R.string.loan));
				bannerRightButton.setVisibility(View.GONE);
				icon.setImageResource(R.drawable.tab_loan_on);
			} else if ("invest".equals(tabId)) {
				bannerText.setText(resources.getString(R.string.invest));
				bannerRightButton.setVisibility(View.GONE);
				icon.setImageResource(R.drawable.tab_invest_on);
			} else if ("finance".equals(tabId)) {
				bannerText.setText(resources.getString(R.string.finance));
				bannerRightButton.setVisibility(View.GONE);
				icon.setImageResource(R.drawable.tab_finance_on);
				
				// Analytics event logged on every switch to the finance tab; the bank tab logs its
				// own event below.
				MobclickAgent.onEvent(this, "info_nav");
			} else if ("bank".equals(tabId)) {
				bannerText.setText(resources.getString(R.string.bank));
				bannerRightButton.setVisibility(View.GONE);
				icon.setImageResource(R.drawable.tab_bank_on);
				MobclickAgent.onEvent(this, "bank_nav");
			}
		}
		
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Only the key-down half of Back is intercepted. The key-up event, like every other key,
		// goes to the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			// Each Back press builds and shows a fresh confirmation dialog; its ok and cancel
			// buttons get listener objects built from this activity.
			confirmExit();
		} else {
			return super.dispatchKeyEvent(event);
		}

		return false;
	}

	protected void confirmExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.IS_Exit));
		builder.setTitle(getResources().getString(R.string.TIP));
		builder.setPositiveButton(android.R.string.ok, new ExitDialogListener(
				this));
		builder.setNegativeButton(android.R.string.cancel,
				new DismissListener(this));
		builder.create().show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	private void onAreaResult(String content){
		AreaEntity areaEntity=ResponseParser.parseArea(content);
		// A return code of "0" is treated as success. The ids and names are cached on the
		// application so that a later requestAreas skips the network, and FIND_BRANCH is posted.
		// Any other code posts the server's message with what 99.
		if ("0".equals(areaEntity.getReturnCode())) {	
			app.areaIds=areaEntity.getAreaIds();
			app.areaNames=areaEntity.getAreaNames();
			handler.sendEmptyMessage(FIND_BRANCH);
		}else {
			sendResultMessage(areaEntity.getReturnMessage(), 99);
		}
	}
	/**
	 * Field initializers run before onCreate, so handler exists before any request can reply.
	 */
	private Handler handler=new MyTabHandler(this);
	
	com.veldetro.net.UserRequestTask areaTask;
	private void requestAreas(){
		// Cache check. A non-null, non-empty areaIds array short-circuits to FIND_BRANCH; an empty
		// array counts as not loaded and triggers a fresh request.
		if(app.areaIds!=null&&app.areaIds.length>0){
			handler.sendEmptyMessage(FIND_BRANCH);
		}else{
			MyTabCancelListener cancelListener=new MyTabCancelListener(this);
			showProgress(getResources().getString(R.string.plz_wait), cancelListener);
			// Event id 0 routes the response to onEvent case 0 and from there to onAreaResult.
			areaTask=new com.veldetro.net.UserRequestTask(this, null, null,
					"http://api.service.example/client/mainAreas.do",0);
			areaTask.start();
		}
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.banner_right_btn:
			requestAreas();
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViews();
		initViews();
		// The listener is attached only after the superclass has built all tabs, so building them
		// fires no callback here.
		tabHost.setOnTabChangedListener(this);
		// TabHost already makes the first added tab current, and re-selecting the current tab does
		// not call onTabChanged. For that reason the home icon highlight is applied by hand below.
		selectTab(0);
		ImageView icon=(ImageView) tabHost.getCurrentTabView().findViewById(R.id.image);
		icon.setImageResource(R.drawable.tab_home_on);
		// Exposes the tab host through the application object for code outside this activity.
		app.tabHost = tabHost;
	}

	@Override
	public void onResult(int event) {
		// Every failure event, whatever its id, is reported as a generic network error with what
		// 99.
		sendResultMessage(getResources().getString(R.string.network_error), 99);
	}

	/**
	 * The text goes in the bundle under "result_msg"; what becomes msg.what.
	 */
	public void sendResultMessage(String resultMsg, int what) {
		// Callers in this class use what 99 for error text; success for areas is posted separately
		// as FIND_BRANCH with no bundle.
		Message msg = new Message();
		msg.what = what;
		Bundle data = new Bundle();
		data.putString("result_msg", resultMsg);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public void onEvent(String tag, int event, Object result) {
		switch (event) {
		case 0:
			onAreaResult((String)result);
			break;
		}
	}

	public void showProgress(String message, DialogInterface.OnCancelListener cancelListener) {
		// Dismisses any earlier progress dialog first, so at most one is on screen and the field
		// points at the one being shown.
		dismissDialog(progressDialog);
		progressDialog = new ProgressDialog(this);
		progressDialog.setOnCancelListener(cancelListener);
		progressDialog.setMessage(message);
		// Cancelable, so the Back key cancels it and cancelListener is notified.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public void dismissProgress() {
		dismissDialog(progressDialog);
	}

	public void showChoiceDialog(String[] items,
			DialogInterface.OnClickListener listener) {
		// Same replacement rule as showProgress: the previous choice dialog is dismissed before
		// the new one is built.
		dismissDialog(choiceDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, listener);
		choiceDialog = builder.create();
		choiceDialog.show();
	}

	public void dismissDialog(Dialog dialog) {
		if (dialog != null) {
			// Clears the dismiss listener before dismissing, so a listener set elsewhere does not
			// fire for this dismissal. A null dialog, as for one never shown, is ignored.
			dialog.setOnDismissListener(null);
			dialog.dismiss();
		}
	}
}
