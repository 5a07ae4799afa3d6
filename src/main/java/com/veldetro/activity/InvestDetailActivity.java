/*
 * Shows the detail screen for one financial product and lets the user follow or unfollow it,
 * estimate income and find nearby branches of its bank on a Baidu map with bus, drive and walk
 * routes. onCreate binds the views, reads the intent extras and starts the detail request. Network
 * replies come back through onEvent or onResult, and each one becomes a Handler message: 0, 2 or 3
 * on success, or 99 carrying a "result_msg" text. The buy tab holds a ViewFlipper of list, route
 * text and map screens. searchMode and routeMode track which of these is showing, and
 * onBackPressed and the map buttons move between them.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.veldetro.VeldetroApplication;
import com.veldetro.entity.FocusEntity;
import com.veldetro.entity.InvestDetailEntity;
import com.veldetro.model.BankAccount;
import com.veldetro.model.LoanRecord;
import com.veldetro.net.UserRequestTask;
import com.veldetro.net.RequestTask;
import com.veldetro.adapter.BankListAdapter;
import com.veldetro.adapter.InvestBaseInfoAdapter;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;
import com.veldetro.view.MarkerOverlay;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A MapActivity that also listens for clicks, list item clicks and request responses. It keeps its
 * map, search and request state in fields that the handler, search listener, location listener and
 * dialog listeners read through package-private access.
 */
@SuppressLint("HandlerLeak")
public class InvestDetailActivity
		extends MapActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, ResponseListener
{
	/**
	 * The zero mode value, used both as searchMode's initial value and as routeMode's bus value;
	 * it equals mapModeNone.
	 */
	private final int modeNone = 0;
	private final int modeBus = 1;
	private final int modeWalk = 2;
	private final int modeDrive = 3;
	/**
	 * Radius passed to poiSearchNearBy when looking for bank branches around the current position.
	 */
	private final int searchRadius = 5000;

	/**
	 * Child indexes of tabFlipper: base is 0, explain is 1 and buy is 2; the condition tab uses
	 * the literal 3 in onClick.
	 */
	private final int tabBase = 0;
	private final int tabExplain = 1;
	private final int tabBuy = 2;

	Resources resources;

	private TextView bannerLeftButton;
	private TextView bannerText;
	TextView bannerRightButton;
	private ViewFlipper tabFlipper;
	private Button baseTabButton;
	private Button explainTabButton;
	private Button buyTabButton;
	private Button conditionTabButton;
	private ListView baseList;
	private InvestBaseInfoAdapter baseAdapter;
	private TextView investTarget;
	private TextView highestIncome;
	private TextView actualIncome;
	// 收益算一算
	private EditText explainAmount;
	private EditText explainTime;
	private TextView explainIncome;
	private Button calculateButton;
	// 信贷条件
	private TextView riskTip;
	private TextView managementFee;
	private TextView autoTerminationView;
	private TextView earlyRedemptionView;
	private TextView earlyRedemptionCondition;
	/**
	 * Values of searchMode: 0 while the buy tab shows its first map child, 1 on the route text
	 * screen, and 2 while a route overlay is on the map.
	 */
	private final int mapModeNone = 0;
	private final int mapModeSearch = 1;
	private final int mapModeRoute = 2;
	/**
	 * Read by onBackPressed and map_baidu_switch to decide whether back finishes the activity or
	 * steps through the map screens.
	 */
	private int searchMode;
	/**
	 * routeMode: 0 bus, 1 drive, 2 walk. searchMode is mapModeRoute while a route is drawn on the map.
	 */
	private final int routeModeNone = 0;
	/**
	 * Set by showBusRoute, showDriveRoute and showWalkRoute, and read by route_2_map to pick which
	 * overlay to put on the map.
	 */
	private int routeMode;
	MapView mapView;
	MapController mapController;
	View popView;
	private MKSearch search;
	/**
	 * The point of the POI picked in the list, used as the end node of every route search.
	 */
	private GeoPoint destination;
	private MyLocationOverlay locationOverlay;
	LocationListener locationListener;
	MKLocationManager locationManager;
	/**
	 * Comes from the intent's "financialId" extra and is sent with the detail, follow and unfollow
	 * requests and in the finish result.
	 */
	private String financialId;
	private String bankName;
	/**
	 * When true, finishWithResult returns RESULT_OK with the follow state; isFocused also decides
	 * whether the right banner button follows or unfollows.
	 */
	boolean isChanged;
	boolean isFocused;
	private InvestDetailEntity detailEntity;
	/**
	 * One task field per request kind, so that each progress dialog's cancel listener can be built
	 * around its own task.
	 */
	private UserRequestTask loadTask;
	private UserRequestTask addAttentionTask;
	private UserRequestTask cancelAttentionTask;
	ProgressDialog progressDialog;
	private Dialog alertDialog;
	/**
	 * Nearby POIs; list_2_map does nothing while this is null or empty.
	 */
	ArrayList poiList;
	VeldetroApplication app;

	/**
	 * Route overlays are cached here. A null overlay means its search has not been made, or that
	 * back cleared it, so the route tabs search again.
	 */
	MarkerOverlay poiOverlay;
	TransitOverlay transitOverlay;
	RouteOverlay drivingOverlay;
	RouteOverlay walkingOverlay;
	private ViewFlipper mapFlipper;
	private TextView busTab;
	private TextView walkTab;
	private TextView driveTab;
	TextView mapCityName;
	ListView searchBankList;
	BankListAdapter bankAdapter;
	private Button list2MapButton;
	// route
	private TextView routeName;
	private Button route2MapButton;
	private TextView routeMsgView;
	/**
	 * Route descriptions for the three route modes, shown in routeMsgView by the show*Route
	 * methods and emptied by onBackPressed.
	 */
	StringBuffer busRouteText;
	StringBuffer driveRouteText;
	StringBuffer walkRouteText;

	// baidu map
	private TextView mapBaiduCityName;
	private Button mapBaiduSwitch;
	/**
	 * Every request outcome is posted to this handler, so the UI work for results runs on the main
	 * thread's message queue.
	 */
	private Handler handler = new InvestDetailHandler(this);
	private BMapManager mapManager;

	/**
	 * Current position, held at -1 until a fix arrives; the buy tab waits for both values to
	 * differ from -1 before searching for banks.
	 */
	int currentLatitude;
	int currentLongitude;
	/**
	 * City passed to transitSearch and shown under the map.
	 */
	String cityName;
	/**
	 * Created at field initialisation so that onCreate can pass it to search.init.
	 */
	MKSearchListener searchListener = new InvestDetailSearchListener(this);
	DialogInterface.OnClickListener okClickListener = new InvestDetailDismissListener(this);
	DialogInterface.OnCancelListener cancelListener = new InvestDetailCancelListener(this);

	/**
	 * The order matters: the map manager must be given to initMapActivity and MKSearch before
	 * views use the map, bindViews must run before initViews touches the views, and initViews sets
	 * financialId and resources, which loadDetail reads.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invest_detail);
		app = VeldetroApplication.getInstance();
		mapManager = app.getMapManager();
		super.initMapActivity(mapManager);
		search = new MKSearch();
		search.init(mapManager, searchListener);
		bindViews();
		initViews();
		loadDetail();
	}

	/**
	 * Parses the detail reply. Return code "0" sends message 0; any other code posts the server's
	 * message as message 99.
	 */
	private void handleDetail(final String response)
	{
		this.dismissProgress();
		detailEntity = ResponseParser.parseInvestDetail(response);
		if ("0".equals(detailEntity.getReturnCode()))
			handler.sendEmptyMessage(0);
		else
			postResult(detailEntity.getReturnMessage(), 99);
	}

	/**
	 * Handles the follow reply: code "0" sends message 2, otherwise the server message goes out as
	 * 99.
	 */
	private void handleFocusResult(final String response)
	{
		this.dismissProgress();
		FocusEntity entity = ResponseParser.parseFocus(response);
		if ("0".equals(entity.getReturnCode()))
			handler.sendEmptyMessage(2);
		else
			postResult(entity.getReturnMessage(), 99);
	}

	/**
	 * Handles the unfollow reply: code "0" sends message 3, otherwise the server message goes out
	 * as 99.
	 */
	private void handleCancelResult(final String response)
	{
		this.dismissProgress();
		FocusEntity entity = ResponseParser.parseFocus(response);
		if ("0".equals(entity.getReturnCode()))
			handler.sendEmptyMessage(3);
		else
			postResult(entity.getReturnMessage(), 99);
	}

	/**
	 * Requests the product detail. The last argument 0 matches case 0 in onEvent and onResult, and
	 * cancelling the progress dialog goes to a listener built around loadTask.
	 */
	private void loadDetail()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("financialId", financialId);
		loadTask = new UserRequestTask(this, null, params,
				"https://auth.portal.example/financial/financialProducDetail.do", 0);
		this.showProgress(resources.getString(R.string.plz_wait), this
				.createCancelListener(loadTask));
		loadTask.start();
	}

	/**
	 * Follows the product. A user who is not logged in is sent to LoginActivity with request code
	 * 1, and onActivityResult calls this again once the login returns RESULT_OK.
	 */
	private void addAttention()
	{
		if (!app.loggedIn)
		{
			Intent intent = new Intent(this, LoginActivity.class);
			this.startActivityForResult(intent, 1);
		}
		else
		{
			// Base parameters plus financialId and loginInfo; the final 2 routes the reply to
			// handleFocusResult.
			HashMap<String, String> params = app.createBaseParams();
			params.put("financialId", financialId);
			params.put("loginInfo", app.loginInfo);
			addAttentionTask = new UserRequestTask(this, null, params,
					"https://auth.portal.example/financial/addAttention.do", 2);
			DialogInterface.OnCancelListener listener = createCancelListener(addAttentionTask);
			this.showProgress(resources.getString(R.string.plz_wait), listener);
			addAttentionTask.start();
		}
	}

	/**
	 * Unfollows without a login check; the final 3 routes the reply to handleCancelResult.
	 */
	private void cancelAttention()
	{
		HashMap<String, String> params = app.createBaseParams();
		params.put("financialId", financialId);
		params.put("loginInfo", app.loginInfo);
		cancelAttentionTask = new UserRequestTask(this, null, params,
				"https://auth.portal.example/financial/cancelAttention.do", 3);
		DialogInterface.OnCancelListener listener = createCancelListener(cancelAttentionTask);
		this.showProgress(resources.getString(R.string.plz_wait), listener);
		cancelAttentionTask.start();
	}

	/**
	 * Needs a loaded detail and both input fields non-empty; if any one is missing it shows the
	 * same calculate_explain_failed toast and leaves explainIncome unchanged.
	 */
	private void calculateIncome()
	{
		if (detailEntity == null)
			app.showToast(this.getResources().getString(
					R.string.calculate_explain_failed));
		else
		{
			String amount = explainAmount.getText().toString();
			if (AppUtils.isEmpty(amount))
				app.showToast(this.getResources().getString(
						R.string.calculate_explain_failed));
			else
			{
				String time = explainTime.getText().toString();
				if (AppUtils.isEmpty(time))
					app.showToast(this.getResources().getString(
							R.string.calculate_explain_failed));
				else
				{
					// Income is amount times time times the rate from explain.getHighestIncome(), the same
					// figure shown as the highest income, divided by 100. For example, 10000 × 2 ×
					// 4.5 / 100 = 900.
					float income = (AppUtils.parseFloatSafe(amount)
							* AppUtils.parseFloatSafe(time)
							* AppUtils.parseFloatSafe(detailEntity
									.getExplain().getHighestIncome()) / 100);
					// The float result is formatted through the income_result string resource.
					explainIncome
							.setText(String.format(this.getResources()
									.getString(R.string.income_result), income));
				}
			}
		}
	}

	/**
	 * Searches for nearby banks only while bankAdapter is still null. If an adapter already exists
	 * with no rows, it posts a "no such bank nearby" message as 99. An adapter with rows triggers
	 * nothing.
	 */
	private void showNearbyBanks()
	{
		if (bankAdapter == null)
			searchPoiNearby();
		else if (bankAdapter.getCount() == 0)
			postResult("附近没有搜索的该银行！", 99);
	}

	/**
	 * Reports the follow state to the caller only when isChanged is set, with the extras
	 * is_change, financialId and focus_tag; otherwise it reports RESULT_CANCELED. Either way the
	 * activity then finishes.
	 */
	private void finishWithResult()
	{
		if (isChanged)
		{
			Intent result = new Intent();
			result.putExtra("is_change", isChanged);
			result.putExtra("financialId", financialId);
			result.putExtra("focus_tag", isFocused);
			this.setResult(Activity.RESULT_OK, result);
		}
		else
			this.setResult(Activity.RESULT_CANCELED);
		this.finish();
	}

	/**
	 * Appends the message and a newline, but skips it when AppUtils.isEmpty reports it as empty,
	 * so no blank lines enter the buffer.
	 */
	void appendLine(StringBuffer sb, final String msg)
	{
		if (!AppUtils.isEmpty(msg))
		{
			sb.append(msg).append("\n");
		}
	}

	/**
	 * Builds an alert from a string resource, with an OK button wired to okClickListener, and
	 * keeps it in alertDialog.
	 */
	void showAlert(int messageResId)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(messageResId));
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton(android.R.string.ok, okClickListener);
		alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Puts all four detail tabs in the unselected style; each tab click then highlights only its
	 * own button.
	 */
	private void resetTabs()
	{
		baseTabButton.setBackgroundResource(R.drawable.title_tab);
		baseTabButton.setTextColor(this.getResources().getColor(
				R.color.product_content));
		explainTabButton.setBackgroundResource(R.drawable.title_tab);
		explainTabButton.setTextColor(this.getResources().getColor(
				R.color.product_content));
		buyTabButton.setBackgroundResource(R.drawable.title_tab);
		buyTabButton.setTextColor(this.getResources().getColor(
				R.color.product_content));
		conditionTabButton.setBackgroundResource(R.drawable.title_tab);
		conditionTabButton.setTextColor(this.getResources().getColor(
				R.color.product_content));
	}

	/**
	 * Reads the intent extras and sets up the banner, the tabs, the map and location tracking.
	 * financialId, bankName and resources must be set here before loadDetail runs.
	 */
	void initViews()
	{
		Intent intent = getIntent();
		financialId = intent.getStringExtra("financialId");
		bankName = intent.getStringExtra("bank");
		isFocused = intent.getBooleanExtra("focus_tag", false);
		resources = this.getResources();
		// 标题
		bannerLeftButton.setVisibility(View.VISIBLE);
		bannerLeftButton.setBackgroundResource(R.drawable.back_bg);
		bannerLeftButton.setOnClickListener(this);
		bannerText.setText(getResources().getString(R.string.invest_detail));
		bannerRightButton.setText("");
		bannerRightButton.setVisibility(View.VISIBLE);
		bannerRightButton.setOnClickListener(this);
		// The right banner button shows unfollow when the caller says the product is already
		// followed.
		if (isFocused)
			bannerRightButton.setBackgroundResource(R.drawable.un_attention_btn);
		else
			bannerRightButton.setBackgroundResource(R.drawable.attention_btn);
		// tab
		baseTabButton.setOnClickListener(this);
		explainTabButton.setOnClickListener(this);
		buyTabButton.setOnClickListener(this);
		conditionTabButton.setOnClickListener(this);
		calculateButton.setOnClickListener(this);
		// search
		searchMode = modeNone;
		busTab.setOnClickListener(this);
		walkTab.setOnClickListener(this);
		driveTab.setOnClickListener(this);
		// The route buffers are created once here and only emptied afterwards, so the show*Route
		// methods can always read them.
		busRouteText = new StringBuffer();
		driveRouteText = new StringBuffer();
		walkRouteText = new StringBuffer();
		// map list
		bannerLeftButton.setVisibility(View.VISIBLE);
		bannerLeftButton.setBackgroundResource(R.drawable.back_bg);
		bannerLeftButton.setOnClickListener(this);
		list2MapButton.setOnClickListener(this);
		route2MapButton.setOnClickListener(this);
		mapBaiduSwitch.setOnClickListener(this);
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();
		mapController.setZoom(15);
		// -1 marks "no location yet" for the buy tab's check.
		currentLatitude = -1;
		currentLongitude = -1;
		popView = getLayoutInflater().inflate(R.layout.popview, null);
		// gravity 51 = top | left
		mapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.TOP_LEFT));
		// The popup is attached to the map but stays hidden.
		popView.setVisibility(View.GONE);
		locationOverlay = new MyLocationOverlay(this, mapView);
		locationOverlay.enableMyLocation();
		locationOverlay.enableCompass();
		mapView.getOverlays().add(locationOverlay);
		locationManager = mapManager.getLocationManager();
		// Location updates go to InvestDetailLocationListener until onDestroy removes it.
		locationManager.enableProvider(0);
		locationListener = new InvestDetailLocationListener(this);
		locationManager.requestLocationUpdates(locationListener);
	}

	public void dismissProgress()
	{
		dismissDialog(progressDialog);
	}

	/**
	 * Clears the dismiss listener before dismissing, so dismissing through here never fires that
	 * listener; a null dialog is ignored.
	 */
	public void dismissDialog(Dialog dlg)
	{
		if (null != dlg)
		{
			dlg.setOnDismissListener(null);
			dlg.dismiss();
		}
	}

	/**
	 * Wraps msg in a Bundle under "result_msg" and sends it with the given what code, for example
	 * 99 for an error text.
	 */
	public void postResult(final String msg, final int what)
	{
		Message message = new Message();
		message.what = what;
		Bundle data = new Bundle();
		data.putString("result_msg", msg);
		message.setData(data);
		handler.sendMessage(message);
	}

	/**
	 * Called when a request fails. For the detail, follow and unfollow ids 0, 2 and 3 it hides the
	 * progress dialog and posts the network_error text as 99. Other ids only hide the dialog.
	 */
	@Override
	public void onResult(int eventId)
	{
		this.dismissProgress();
		switch (eventId)
		{
			case 0:
			case 2:
			case 3:
				postResult(
						this.getResources().getString(
								R.string.network_error), 99);
				break;

			default:
				break;
		}
	}

	/**
	 * Routes each reply by request id: 0 goes to handleDetail, 2 to handleFocusResult and 3 to
	 * handleCancelResult. The result is cast to String, and other ids are ignored.
	 */
	@Override
	public void onEvent(String tag, int what, Object result)
	{
		switch (what)
		{
			case 0:
				this.handleDetail((String) result);
				break;
			case 2:
				this.handleFocusResult((String) result);
				break;
			case 3:
				this.handleCancelResult((String) result);
				break;

			default:
				break;
		}
	}

	/**
	 * Only one progress dialog is kept. Any earlier one is dismissed first, and the new one can be
	 * cancelled with back, which calls the given cancel listener.
	 */
	public void showProgress(final String msg,
			DialogInterface.OnCancelListener cancelListener)
	{
		this.dismissDialog(progressDialog);
		progressDialog = new ProgressDialog(this);
		progressDialog.setOnCancelListener(cancelListener);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Looks up every view from the invest_detail layout, so it must run after setContentView.
	 */
	void bindViews()
	{
		bannerLeftButton = (TextView) findViewById(R.id.banner_left_btn);
		bannerText = (TextView) findViewById(R.id.banner_text);
		bannerRightButton = (TextView) findViewById(R.id.banner_right_btn);
		tabFlipper = (ViewFlipper) findViewById(R.id.invest_detail_tab);
		baseTabButton = (Button) findViewById(R.id.invest_detail_base_tab);
		explainTabButton = (Button) findViewById(R.id.invest_detail_explain_tab);
		buyTabButton = (Button) findViewById(R.id.invest_detail_buy_tab);
		conditionTabButton = (Button) findViewById(R.id.invest_detail_condition_tab);
		baseList = (ListView) findViewById(R.id.invest_base_list);
		investTarget = (TextView) findViewById(R.id.invest_target);
		highestIncome = (TextView) findViewById(R.id.highest_income);
		actualIncome = (TextView) findViewById(R.id.actual_income);
		explainAmount = (EditText) findViewById(R.id.explain_amount);
		explainTime = (EditText) findViewById(R.id.explain_time);
		explainIncome = (TextView) findViewById(R.id.exlpain_income);
		calculateButton = (Button) findViewById(R.id.explain_calculate);
		riskTip = (TextView) findViewById(R.id.risk_tip);
		managementFee = (TextView) findViewById(R.id.management_fee);
		autoTerminationView = (TextView) findViewById(R.id.is_auto_termination_by_bank);
		earlyRedemptionView = (TextView) findViewById(R.id.is_early_redemption);
		earlyRedemptionCondition = (TextView) findViewById(R.id.early_redemption_condition);
		mapView = (MapView) findViewById(R.id.map_view);
		mapFlipper = (ViewFlipper) findViewById(R.id.map_flipper);
		busTab = (TextView) findViewById(R.id.map_bus_tab);
		walkTab = (TextView) findViewById(R.id.map_walk_tab);
		driveTab = (TextView) findViewById(R.id.map_drive_tab);
		mapCityName = (TextView) findViewById(R.id.map_city_name);
		list2MapButton = (Button) findViewById(R.id.list_2_map);
		searchBankList = (ListView) findViewById(R.id.search_bank_list);
		routeName = (TextView) findViewById(R.id.route_name);
		route2MapButton = (Button) findViewById(R.id.route_2_map);
		routeMsgView = (TextView) findViewById(R.id.route_msg);
		mapBaiduCityName = (TextView) findViewById(R.id.map_baidu_city_name);
		mapBaiduSwitch = (Button) findViewById(R.id.map_baidu_switch);
	}

	/**
	 * Fills the base info list, the explain tab and the condition tab from detailEntity.
	 */
	final void fillBaseInfo()
	{
		// Requires a parsed detail with base info, explain and condition all present.
		baseAdapter = new InvestBaseInfoAdapter(this, detailEntity.getBaseInfo());
		baseList.setAdapter(baseAdapter);
		// 收益算一算用
		BankAccount explain = detailEntity.getExplain();
		investTarget.setText(explain.getInvestmentTarget());
		// getHighestIncome() is the rate calculateIncome multiplies by, shown here as a percentage.
		highestIncome.setText(explain.getHighestIncome() + "%");
		actualIncome.setText(explain.getActualIncome() + "%");
		riskTip.setText(explain.getRiskTip());
		LoanRecord condition = detailEntity.getCondition();
		managementFee.setText(condition.getManagementFee());
		autoTerminationView.setText(condition.getIsAutoTerminationByBank());
		earlyRedemptionView.setText(condition.getIsEarlyRedemption());
		earlyRedemptionCondition.setText(condition.getEarlyRedemptionCondition());
	}

	/**
	 * Required by MapActivity; it reports that no route is displayed.
	 */
	@Override
	protected boolean isRouteDisplayed()
	{
		return false;
	}

	/**
	 * Only a successful login (request code 1) is acted on, by retrying the follow; a cancelled
	 * login changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case 1:
					this.addAttention();
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Only the buy tab has nested map screens; back on any other tab finishes with the result.
		if (tabFlipper.getDisplayedChild() == tabBuy)
		{
			// searchMode is also left at mapModeNone when showPoiOverlay has flipped to the map,
			// so back from that map finishes the activity.
			if (searchMode == mapModeNone)
				finishWithResult();
			else
			{
				// searchMode is mapModeRoute while a route is drawn on the map; back returns to the
				// route text (child 1) and keeps the chosen route tab.
				if (searchMode == mapModeRoute)
				{
					mapFlipper.setDisplayedChild(1);
					searchMode = mapModeSearch;
				}
				else
				{
					// Leaving the route screen takes the overlays off the map and drops them and the
					// route texts, so the next destination triggers fresh searches.
					clearOverlays();
					transitOverlay = null;
					drivingOverlay = null;
					walkingOverlay = null;
					busRouteText.delete(0, busRouteText.length());
					driveRouteText.delete(0, driveRouteText.length());
					walkRouteText.delete(0, walkRouteText.length());
					routeMsgView.setText("");
					searchMode = mapModeNone;
					mapFlipper.setDisplayedChild(0);
					// 返回列表后默认路线搜索是公交
					this.showBusRoute();
				}
			}
		}
		else
			finishWithResult();
	}

	/**
	 * Dispatches every click on this screen by view id.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// With no search under way this shows map child 0 and the city name; otherwise it
			// returns to the route text (child 1) in search mode.
			case R.id.map_baidu_switch:
				if (searchMode == mapModeNone)
				{
					mapFlipper.setDisplayedChild(0);
					mapBaiduCityName.setText(cityName);
				}
				else
				{
					mapFlipper.setDisplayedChild(1);
					searchMode = mapModeSearch;
				}
				break;
			// Shows the POI overlay only when there are search results.
			case R.id.list_2_map:
				if (poiList != null && poiList.size() > 0)
				{
					this.showPoiOverlay();
					mapBaiduCityName.setText(cityName);
				}
				break;
			case R.id.route_2_map:
				// routeMode: 0 bus, 1 drive, 2 walk
				switch (routeMode)
				{
					case 0:
						// A null overlay means the route search for this mode has not answered
						// yet, so a please-wait toast is shown and the screen stays as it is.
						if (transitOverlay != null)
						{
							showTransitOverlay();
							mapFlipper.setDisplayedChild(2);
							searchMode = mapModeRoute;
						}
						else
							Toast.makeText(this,
									this.getResources().getString(R.string.plz_wait),
									Toast.LENGTH_SHORT).show();
						break;
					case 1:
						if (drivingOverlay != null)
						{
							showDrivingOverlay();
							mapFlipper.setDisplayedChild(2);
							searchMode = mapModeRoute;
						}
						else
							Toast.makeText(this,
									this.getResources().getString(R.string.plz_wait),
									Toast.LENGTH_SHORT).show();
						break;
					case 2:
						if (walkingOverlay != null)
						{
							showWalkingOverlay();
							mapFlipper.setDisplayedChild(2);
							searchMode = mapModeRoute;
						}
						else
							Toast.makeText(this,
									this.getResources().getString(R.string.plz_wait),
									Toast.LENGTH_SHORT).show();
						break;

					default:
						break;
				}
				break;
			case R.id.map_bus_tab:
				// 重新查询线路
				if (transitOverlay == null)
					searchTransit(destination);
				this.showBusRoute();
				break;
			case R.id.map_walk_tab:
				if (walkingOverlay == null)
					searchWalking(destination);
				this.showWalkRoute();
				break;
			case R.id.map_drive_tab:
				if (drivingOverlay == null)
					searchDriving(destination);
				this.showDriveRoute();
				break;
			case R.id.banner_left_btn:
				this.onBackPressed();
				break;
			// Toggles the follow state: unfollow when isFocused is set, otherwise follow, which
			// may first require a login.
			case R.id.banner_right_btn:
				if (isFocused)
					cancelAttention();
				else
					addAttention();
				break;
			case R.id.invest_detail_base_tab:
				if (tabFlipper.getDisplayedChild() != tabBase)
				{
					tabFlipper.setDisplayedChild(tabBase);
					resetTabs();
					baseTabButton.setBackgroundResource(R.drawable.title_tab_on);
					baseTabButton.setTextColor(this.getResources().getColor(
							R.color.tab_color));
				}
				break;
			case R.id.invest_detail_explain_tab:
				if (tabFlipper.getDisplayedChild() != tabExplain)
				{
					tabFlipper.setDisplayedChild(tabExplain);
					resetTabs();
					explainTabButton
							.setBackgroundResource(R.drawable.title_tab_on);
					explainTabButton.setTextColor(this.getResources()
							.getColor(R.color.tab_color));
				}
				break;
			case R.id.invest_detail_buy_tab:
				if (tabFlipper.getDisplayedChild() != tabBuy)
				{
					tabFlipper.setDisplayedChild(tabBuy);
					resetTabs();
					buyTabButton.setBackgroundResource(R.drawable.title_tab_on);
					buyTabButton.setTextColor(this.getResources().getColor(
							R.color.tab_color));
					// Entering the buy tab always restarts at the first map screen. Banks are
					// searched only after a location fix has replaced both -1 values.
					searchMode = mapModeNone;
					if (currentLatitude != -1 && currentLongitude != -1)
						this.showNearbyBanks();
				}
				break;
			case R.id.invest_detail_condition_tab:
				// The condition tab uses the literal child index 3.
				if (tabFlipper.getDisplayedChild() != 3)
				{
					tabFlipper.setDisplayedChild(3);
					resetTabs();
					conditionTabButton
							.setBackgroundResource(R.drawable.title_tab_on);
					conditionTabButton.setTextColor(this.getResources()
							.getColor(R.color.tab_color));
				}
				break;
			case R.id.explain_calculate:
				this.calculateIncome();
				break;

			default:
				break;
		}
	}

	/**
	 * Stops location updates and the overlay's location and compass before the activity is
	 * destroyed.
	 */
	@Override
	protected void onDestroy()
	{
		locationManager.removeUpdates(locationListener);
		locationOverlay.disableMyLocation();
		locationOverlay.disableCompass();
		super.onDestroy();
	}

	/**
	 * The shared map manager is stopped while paused and restarted in onResume.
	 */
	@Override
	protected void onPause()
	{
		if (mapManager != null)
			mapManager.stop();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		if (mapManager != null)
			mapManager.start();
		super.onResume();
	}

	/**
	 * Wraps the task in a listener that the progress dialog calls when the user cancels it.
	 */
	public DialogInterface.OnCancelListener createCancelListener(RequestTask task)
	{
		return new InvestDetailRequestCancelListener(this, task);
	}

	/**
	 * Asks MKSearch for the address of the current position; the answer goes to searchListener.
	 */
	final void reverseGeocode()
	{
		GeoPoint p = new GeoPoint(currentLatitude, currentLongitude);
		search.reverseGeocode(p);
	}

	/**
	 * Looks for POIs named by bankName within searchRadius of the current position and prints the
	 * call's return value; results arrive through searchListener.
	 */
	final void searchPoiNearby()
	{
		GeoPoint pt = new GeoPoint(currentLatitude, currentLongitude);
		int ret = search.poiSearchNearBy(bankName, pt, searchRadius);
		System.out.println("searchMap:" + ret);
	}

	/**
	 * Searches bus routes inside cityName from the current position to end.
	 */
	private void searchTransit(GeoPoint end)
	{
		MKPlanNode start = new MKPlanNode();
		start.pt = new GeoPoint(currentLatitude, currentLongitude);
		MKPlanNode endNode = new MKPlanNode();
		endNode.pt = end;
		search.transitSearch(cityName, start, endNode);
	}

	private void searchDriving(GeoPoint end)
	{
		MKPlanNode start = new MKPlanNode();
		start.pt = new GeoPoint(currentLatitude, currentLongitude);
		MKPlanNode endNode = new MKPlanNode();
		endNode.pt = end;
		// 设置驾车路线搜索策略，时间优先、费用最少或距离最短
		search.setDrivingPolicy(0);
		// Driving and walking searches pass null for both cities and rely on the two points alone.
		search.drivingSearch(null, start, null, endNode);
	}

	private void searchWalking(GeoPoint end)
	{
		MKPlanNode start = new MKPlanNode();
		start.pt = new GeoPoint(currentLatitude, currentLongitude);
		MKPlanNode endNode = new MKPlanNode();
		endNode.pt = end;
		search.walkingSearch(null, start, null, endNode);
	}

	/**
	 * Replaces any route overlay with the POI overlay, switches to the map child and centres the
	 * map on the current position.
	 */
	private void showPoiOverlay()
	{
		clearOverlays();
		mapView.getOverlays().add(poiOverlay);
		mapFlipper.setDisplayedChild(2);
		mapController.animateTo(new GeoPoint(currentLatitude, currentLongitude));
	}

	private void showTransitOverlay()
	{
		clearOverlays();
		mapView.getOverlays().add(transitOverlay);
	}

	private void showDrivingOverlay()
	{
		clearOverlays();
		mapView.getOverlays().add(drivingOverlay);
	}

	private void showWalkingOverlay()
	{
		clearOverlays();
		mapView.getOverlays().add(walkingOverlay);
	}

	/**
	 * Takes all four overlays off the map, so each show method leaves only one of them on it.
	 */
	private void clearOverlays()
	{
		mapView.getOverlays().remove(poiOverlay);
		mapView.getOverlays().remove(transitOverlay);
		mapView.getOverlays().remove(drivingOverlay);
		mapView.getOverlays().remove(walkingOverlay);
	}

	/**
	 * Highlights the bus tab, shows the bus text and sets routeMode 0, which route_2_map reads as
	 * bus; the drive and walk versions use 1 and 2.
	 */
	final void showBusRoute()
	{
		resetRouteTabs();
		busTab.setBackgroundResource(R.drawable.title_tab_on);
		busTab.setTextColor(this.getResources().getColor(R.color.tab_color));
		routeMsgView.setText(busRouteText.toString());
		routeMode = 0;
	}

	final void showDriveRoute()
	{
		resetRouteTabs();
		driveTab.setBackgroundResource(R.drawable.title_tab_on);
		driveTab.setTextColor(this.getResources().getColor(R.color.tab_color));
		routeMsgView.setText(driveRouteText.toString());
		routeMode = 1;
	}

	final void showWalkRoute()
	{
		resetRouteTabs();
		walkTab.setBackgroundResource(R.drawable.title_tab_on);
		walkTab.setTextColor(this.getResources().getColor(R.color.tab_color));
		routeMsgView.setText(walkRouteText.toString());
		routeMode = 2;
	}

	/**
	 * Puts the three route tabs in the unselected style before one is highlighted.
	 */
	private void resetRouteTabs()
	{
		busTab.setBackgroundResource(R.drawable.title_tab);
		busTab.setTextColor(this.getResources()
				.getColor(R.color.product_content));
		driveTab.setBackgroundResource(R.drawable.title_tab);
		driveTab.setTextColor(this.getResources().getColor(
				R.color.product_content));
		walkTab.setBackgroundResource(R.drawable.title_tab);
		walkTab.setTextColor(this.getResources()
				.getColor(R.color.product_content));
	}

	/**
	 * A picked bank becomes the route destination. The screen flips to the route text in search
	 * mode and only a bus search starts; the drive and walk searches wait for their tab clicks.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		MKPoiInfo poi = (MKPoiInfo) parent.getItemAtPosition(position);
		routeName.setText(poi.name);
		// 公用地图底部文字
		mapBaiduCityName.setText(poi.name);
		mapFlipper.setDisplayedChild(1);
		// 重新查询线路
		routeMode = modeNone;
		searchMode = mapModeSearch;
		destination = poi.pt;
		searchTransit(destination);
	}
}
