/*
 * Shows outlets that match a search key near a start point and plans bus, drive or walk routes to
 * the one the user picks. The start point is either the device location, when the intent's
 * current_location flag is set, or the geocoded city_name. Searches run through MKSearch, which is
 * set up with searchListener, and locations come through locationListener; both objects are built
 * with this activity. onCreate must create the map manager and search before initContent, because
 * initContent may start a geocode or location request at once. pageState records how far the user
 * has gone, and the back key and the switch button use it to decide which flipper page comes next.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.veldetro.adapter.BankListAdapter;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.view.MarkerOverlay;

import java.util.ArrayList;

/**
 * Map screen that searches nearby outlets and shows bus, drive or walk routes to a chosen one. The
 * flipper children are 0 for the bank list, 1 for the route list and 2 for the map.
 */
@SuppressLint("HandlerLeak")
public class BankMapActivity extends MapActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * pageState value while no outlet is chosen; in this state back finishes the activity and the
	 * switch button shows the bank list.
	 */
	private final int noneState = 0;
	/**
	 * Radius passed with every nearby search around the start point.
	 */
	private final int searchRadius = 5000;
	/**
	 * One of noneState, listState or routeState. The last two equal flipper child indexes 1 and 2,
	 * so they are also used as page numbers.
	 */
	private int pageState;

	/**
	 * Keyword for the nearby search; initContent falls back to the bank string when the intent has
	 * none.
	 */
	private String searchKey;
	String cityName;
	/**
	 * True uses the device location as the start and lets onItemClick pick an outlet; false uses
	 * the geocoded city and only shows a tip when an outlet is tapped.
	 */
	boolean useCurrentLocation;

	private TextView bannerLeftBtn;
	private TextView bannerText;

	MapView mapView;
	private TextView busTab;
	private TextView driveTab;
	private TextView walkTab;
	private Button listToMapBtn;
	private Button routeToMapBtn;

	private ViewFlipper viewFlipper;

	/**
	 * Values kept in selectedTab; route_2_map reads them to pick which overlay to draw.
	 */
	private final int busState = 0;
	private final int driveState = 1;
	private final int walkState = 2;
	private int selectedTab;

	/**
	 * Route text for each mode, shown in routeMsg when its tab is selected. The buffers live as
	 * long as the activity and are emptied in place when back leaves the route list.
	 */
	StringBuffer busRouteText;
	StringBuffer driveRouteText;
	StringBuffer walkRouteText;

	private TextView cityNameView;
	private Button baiduSwitchBtn;
	private TextView baiduCityName;

	/**
	 * Flipper child indexes; bankListState is 0, the same value as noneState.
	 */
	private final int bankListState = 0;
	private final int listState = 1;
	private final int routeState = 2;

	private BMapManager mapManager;

	MapController mapController;
	private MKSearch search;

	ListView searchBankList;

	LocationListener locationListener;
	private MyLocationOverlay myLocationOverlay;
	MKLocationManager locationManager;

	/**
	 * One overlay per mode. Null means that mode has not been searched for the current outlet, so
	 * a tab click searches again and route_2_map shows a wait toast.
	 */
	TransitOverlay transitOverlay;
	RouteOverlay driveOverlay;
	RouteOverlay walkOverlay;

	MarkerOverlay markerOverlay;

	/**
	 * Start point in the integer units GeoPoint takes; every search builds its start node from
	 * these two fields.
	 */
	int latitude;
	int longitude;
	ArrayList poiList;
	BankListAdapter adapter;
	/**
	 * Outlet set in onItemClick; the tab clicks search routes to this point.
	 */
	private GeoPoint destPoint;

	private TextView routeName;
	private TextView routeMsg;

	View popView;

	private Dialog alertDialog;
	ProgressDialog progressDialog;

	/**
	 * Builds a new one-button alert from a string resource each time; OK goes to
	 * positiveClickListener.
	 */
	void showAlert(int msgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(msgId));
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton(android.R.string.ok, positiveClickListener);
		alertDialog = builder.create();
		alertDialog.show();
	}

	DialogInterface.OnClickListener positiveClickListener = new BankMapDismissClickListener(this);

	/**
	 * Bus search passes cityName, while the drive and walk searches pass null cities. The result
	 * comes back asynchronously to searchListener.
	 */
	private void searchTransit(GeoPoint endPoint) {
		MKPlanNode start = new MKPlanNode();
		start.pt = new GeoPoint(latitude, longitude);
		MKPlanNode end = new MKPlanNode();
		end.pt = endPoint;
		search.transitSearch(cityName, start, end);
	}

	/**
	 * Adds str and a newline only when str is not empty, so the route text has no blank lines:
	 * appending "A" then "" gives "A\n".
	 */
	final void appendIfNotEmpty(StringBuffer sb, String str) {
		if (!AppUtils.isEmpty(str)) {
			sb.append(str);
			sb.append("\n");
		}
	}

	private void searchDriving(GeoPoint endPoint) {
		MKPlanNode start = new MKPlanNode();
		start.pt = new GeoPoint(latitude, longitude);
		MKPlanNode end = new MKPlanNode();
		end.pt = endPoint;
		search.setDrivingPolicy(0);
		search.drivingSearch(null, start, null, end);
	}

	private void searchWalking(GeoPoint endPoint) {
		MKPlanNode start = new MKPlanNode();
		start.pt = new GeoPoint(latitude, longitude);
		MKPlanNode end = new MKPlanNode();
		end.pt = endPoint;
		search.walkingSearch(null, start, null, end);
	}

	/**
	 * Passes the city name as both the address and the city, so the start becomes that city's
	 * point; used only when the device location is off.
	 */
	private void geocodeCity() {
		search.geocode(cityName, cityName);
	}

	final void reverseGeocode() {
		GeoPoint pt = new GeoPoint(latitude, longitude);
		search.reverseGeocode(pt);
	}

	/**
	 * Searches for searchKey within searchRadius of the start; with no search_key extra, this is
	 * the bank string within 5000 of latitude, longitude.
	 */
	final void searchPoiNearby() {
		GeoPoint pt = new GeoPoint(latitude, longitude);
		search.poiSearchNearBy(searchKey, pt, searchRadius);
	}

	MKSearchListener searchListener = new BankMapSearchListener(this);

	/**
	 * Sets all three tabs to the off style. Each select method calls this first, so exactly one
	 * tab ends up highlighted.
	 */
	private void resetTabColors() {
		walkTab.setBackgroundResource(R.drawable.title_tab);
		walkTab.setTextColor(getResources().getColor(R.color.product_content));

		driveTab.setBackgroundResource(R.drawable.title_tab);
		driveTab.setTextColor(getResources().getColor(R.color.product_content));

		busTab.setBackgroundResource(R.drawable.title_tab);
		busTab.setTextColor(getResources().getColor(R.color.product_content));
	}

	/**
	 * Clears the routes first so only the outlet markers stay drawn, then shows the map page
	 * centred on the start point.
	 */
	private void showMarkerOverlay() {
		clearOverlays();
		mapView.getOverlays().add(markerOverlay);
		viewFlipper.setDisplayedChild(routeState);
		mapController.animateTo(new GeoPoint(latitude, longitude));
	}

	private void showTransitOverlay() {
		clearOverlays();
		mapView.getOverlays().add(transitOverlay);
	}

	private void showDriveOverlay() {
		clearOverlays();
		mapView.getOverlays().add(driveOverlay);
	}

	private void showWalkOverlay() {
		clearOverlays();
		mapView.getOverlays().add(walkOverlay);
	}

	/**
	 * Takes off all four overlays but leaves myLocationOverlay, so the user's position stays
	 * visible.
	 */
	private void clearOverlays() {
		mapView.getOverlays().remove(markerOverlay);
		mapView.getOverlays().remove(transitOverlay);
		mapView.getOverlays().remove(driveOverlay);
		mapView.getOverlays().remove(walkOverlay);
	}

	/**
	 * Shows whatever bus text exists so far, which may be empty while the search is still running,
	 * and records busState for route_2_map.
	 */
	final void selectBusTab() {
		resetTabColors();

		busTab.setBackgroundResource(R.drawable.title_tab_on);
		busTab.setTextColor(getResources().getColor(R.color.tab_color));

		routeMsg.setText(busRouteText.toString());

		selectedTab = busState;
	}

	final void selectDriveTab() {
		resetTabColors();

		driveTab.setBackgroundResource(R.drawable.title_tab_on);
		driveTab.setTextColor(getResources().getColor(R.color.tab_color));

		routeMsg.setText(driveRouteText.toString());

		selectedTab = driveState;
	}

	final void selectWalkTab() {
		resetTabColors();

		walkTab.setBackgroundResource(R.drawable.title_tab_on);
		walkTab.setTextColor(getResources().getColor(R.color.tab_color));

		routeMsg.setText(walkRouteText.toString());

		selectedTab = walkState;
	}

	/**
	 * Must run after setContentView, because every lookup is made against the bank_detail layout.
	 */
	void findViews() {
		bannerLeftBtn = (TextView) findViewById(R.id.banner_left_btn);
		bannerText = (TextView) findViewById(R.id.banner_text);

		mapView = (MapView) findViewById(R.id.map_view);
		viewFlipper = (ViewFlipper) findViewById(R.id.map_flipper);

		busTab = (TextView) findViewById(R.id.map_bus_tab);
		walkTab = (TextView) findViewById(R.id.map_walk_tab);
		driveTab = (TextView) findViewById(R.id.map_drive_tab);

		cityNameView = (TextView) findViewById(R.id.map_city_name);

		listToMapBtn = (Button) findViewById(R.id.list_2_map);
		searchBankList = (ListView) findViewById(R.id.search_bank_list);

		routeName = (TextView) findViewById(R.id.route_name);
		routeToMapBtn = (Button) findViewById(R.id.route_2_map);
		routeMsg = (TextView) findViewById(R.id.route_msg);

		baiduCityName = (TextView) findViewById(R.id.map_baidu_city_name);
		baiduSwitchBtn = (Button) findViewById(R.id.map_baidu_switch);
	}

	/**
	 * Reads the intent, wires listeners and the map, then starts locating the start point behind a
	 * progress dialog. Needs mapManager for the location manager and search for geocodeCity, so
	 * onCreate must call it last.
	 */
	void initContent() {
		Intent intent = this.getIntent();
		useCurrentLocation = intent.getBooleanExtra("current_location", false);
		cityName = intent.getStringExtra("city_name");
		searchKey = intent.getStringExtra("search_key");
		// An absent or empty search_key extra falls back to the bank string.
		if (AppUtils.isEmpty(searchKey)) {
			searchKey = getResources().getString(R.string.bank);
		}

		pageState = noneState;

		busTab.setOnClickListener(this);
		walkTab.setOnClickListener(this);
		driveTab.setOnClickListener(this);

		busRouteText = new StringBuffer();
		driveRouteText = new StringBuffer();
		walkRouteText = new StringBuffer();

		bannerLeftBtn.setVisibility(View.VISIBLE);
		bannerLeftBtn.setBackgroundResource(R.drawable.back_bg);
		bannerLeftBtn.setOnClickListener(this);
		bannerText.setText(getResources().getString(R.string.bank_outlets));

		if (useCurrentLocation) {
			cityNameView.setText(getResources().getString(R.string.my_location));
		} else {
			cityNameView.setText(cityName);
		}

		listToMapBtn.setOnClickListener(this);
		routeToMapBtn.setOnClickListener(this);
		baiduSwitchBtn.setOnClickListener(this);

		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();
		mapController.setZoom(15);

		// The popup is added to the map with no geo point at the top left and stays hidden until
		// something makes it visible.
		popView = getLayoutInflater().inflate(R.layout.popview, null);
		mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
		popView.setVisibility(View.GONE);

		// The dialog stays up until it is dismissed or the user cancels it, which runs
		// cancelListener.
		showProgressDialog();
		if (useCurrentLocation) {
			myLocationOverlay = new MyLocationOverlay(this, mapView);
			myLocationOverlay.enableMyLocation();
			myLocationOverlay.enableCompass();
			mapView.getOverlays().add(myLocationOverlay);

			locationManager = mapManager.getLocationManager();
			locationManager.enableProvider(0);
			locationListener = new BankMapLocationListener(this);
			locationManager.requestLocationUpdates(locationListener);
		} else {
			geocodeCity();
		}
	}

	ProgressDialog.OnCancelListener cancelListener = new BankMapCancelListener(this);

	/**
	 * Creates a new cancelable dialog on each call and keeps only the latest one in
	 * progressDialog.
	 */
	public void showProgressDialog() {
		progressDialog = new ProgressDialog(BankMapActivity.this);
		progressDialog.setMessage(getResources().getString(R.string.plz_wait));
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(cancelListener);
		progressDialog.show();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onBackPressed() {
		if (pageState == noneState) {
			finish();
		} else {
			// pageState is routeState while a route is drawn on the map. Back returns to the route
			// list (child 1) and keeps the selected tab.
			if (pageState == routeState) {
				viewFlipper.setDisplayedChild(listState);
				pageState = listState;
			} else {
				// Otherwise takes the routes off the map and drops them and their text, so the next
				// outlet triggers fresh searches.
				clearOverlays();
				transitOverlay = null;
				driveOverlay = null;
				walkOverlay = null;
				busRouteText.delete(0, busRouteText.length());
				driveRouteText.delete(0, driveRouteText.length());
				walkRouteText.delete(0, walkRouteText.length());
				routeMsg.setText("");
				pageState = noneState;

				viewFlipper.setDisplayedChild(bankListState);
				// Returns to the bus tab so the next outlet opens on bus, as onItemClick also
				// does.
				selectBusTab();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A tab click searches only when that mode's overlay is null, then shows the mode's text
		// at once. The text may still be empty until the search result comes back.
		switch (v.getId()) {
		case R.id.banner_left_btn:
			onBackPressed();
			break;
		case R.id.map_bus_tab:
			if (transitOverlay == null) {
				searchTransit(destPoint);
			}
			selectBusTab();
			break;
		case R.id.map_drive_tab:
			if (driveOverlay == null) {
				searchDriving(destPoint);
			}
			selectDriveTab();
			break;
		case R.id.map_walk_tab:
			if (walkOverlay == null) {
				searchWalking(destPoint);
			}
			selectWalkTab();
			break;
		// Draws the selected mode's route on the map page. While its overlay is still null the
		// page stays put and a wait toast is shown.
		case R.id.route_2_map:
			switch (selectedTab) {
			case busState:
				if (transitOverlay != null) {
					showTransitOverlay();
					viewFlipper.setDisplayedChild(routeState);
					pageState = routeState;
				} else {
					Toast.makeText(BankMapActivity.this, getResources().getString(R.string.plz_wait),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case driveState:
				if (driveOverlay != null) {
					showDriveOverlay();
					viewFlipper.setDisplayedChild(routeState);
					pageState = routeState;
				} else {
					Toast.makeText(BankMapActivity.this, getResources().getString(R.string.plz_wait),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case walkState:
				if (walkOverlay != null) {
					showWalkOverlay();
					viewFlipper.setDisplayedChild(routeState);
					pageState = routeState;
				} else {
					Toast.makeText(BankMapActivity.this, getResources().getString(R.string.plz_wait),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			break;
		// Switches to the markers only after the nearby search has put at least one outlet in
		// poiList.
		case R.id.list_2_map:
			if (poiList != null && poiList.size() > 0) {
				showMarkerOverlay();
				if (useCurrentLocation) {
					baiduCityName.setText(getResources().getString(R.string.my_location));
				} else {
					baiduCityName.setText(cityName);
				}
			}
			break;
		// Before an outlet is chosen, this shows the bank list; after one is chosen, it goes back
		// to the route list and updates pageState to match.
		case R.id.map_baidu_switch:
			if (pageState == noneState) {
				viewFlipper.setDisplayedChild(bankListState);
				baiduCityName.setText(cityName);
			} else {
				viewFlipper.setDisplayedChild(listState);
				pageState = listState;
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_detail);
		mapManager = new BMapManager(getApplication());
		mapManager.init(getResources().getString(R.string.baidu_map_api_key), null);
		super.initMapActivity(mapManager);

		// search must exist before initContent, which in city mode calls geocode straight away.
		search = new MKSearch();
		search.init(mapManager, searchListener);

		findViews();
		initContent();
	}

	@Override
	protected void onDestroy() {
		// Only current-location mode sets myLocationOverlay, and that is also the only mode that
		// sets locationManager and locationListener, so this one check covers all three.
		if (myLocationOverlay != null) {
			locationManager.removeUpdates(locationListener);
			myLocationOverlay.disableMyLocation();
			myLocationOverlay.disableCompass();
		}
		// Nulled after destroy so any later onPause or onResume skips the manager.
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (useCurrentLocation) {
			MKPoiInfo poiInfo = (MKPoiInfo) parent.getItemAtPosition(position);
			routeName.setText(poiInfo.name);
			baiduCityName.setText(poiInfo.name);

			viewFlipper.setDisplayedChild(listState);
			selectedTab = busState;
			pageState = listState;

			destPoint = poiInfo.pt;
			searchTransit(destPoint);
		} else {
			Toast.makeText(this, getResources().getString(R.string.choose_city_tips), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		// Stops and starts the map manager in step with the activity's visibility; both are
		// skipped once onDestroy has nulled it.
		if (mapManager != null) {
			mapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mapManager != null) {
			mapManager.start();
		}
		super.onResume();
	}

}
