/*
 * Runs a map screen that locates the user, searches nearby points of interest, and plans bus,
 * driving or walking routes from the current position to a picked point. setupMap starts locating
 * through a MapLocationService that reports to searchListener, a TestMapSearchListener built with
 * this activity. The package-visible create, build and show methods are not called from within
 * this class itself. A ViewFlipper switches among the map, list and route-detail pages by
 * viewMode, and poiSelected decides whether the map page shows the search bar or the route bar.
 * Each pick resets the route text buffers and overlays, and each route type is fetched only when
 * its overlay is still null.
 */
package com.veldetro.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.ct.annotation.ViewInject;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKLine;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKTransitRoutePlan;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.veldetro.VeldetroApplication;
import com.veldetro.adapter.BankListAdapter;
import com.veldetro.service.MapLocationService;
import com.veldetro.service.MapResultCallback;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.view.MarkerOverlay;

import java.util.ArrayList;

public class TestMapActivity extends BaseMapActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// 百度地图接口
	private BMapManager mapManager;

	/**
	 * Target of every route search; selectPoi sets it from the picked point's pt, and it is passed
	 * to searchTransit, searchDriving and searchWalking.
	 */
	GeoPoint destination;

	/**
	 * Route kind: 0 bus, 1 drive, 2 walk, as the tab clicks in onClick show, and -1 after
	 * resetSearch. It also indexes routeTypeOptions, and selectPoi turns any value outside 0..2
	 * into 0.
	 */
	private int routeType = -1;

	/**
	 * 当前缓冲的线路的详细信息. 主要用来界面switch的时候的显示
	 */
	private StringBuffer driveDetail, walkDetail, busDetail;

	/**
	 * True from selectPoi until resetSearch. Together with viewMode it picks the layout in
	 * updateVisibility, and it sends the map/list toggle to either the list or the route detail
	 * page.
	 */
	private boolean poiSelected = false;

	Dialog searchDialog;

	/**
	 * Null until initViews loads R.array.search_range, so the range picker works only after that.
	 */
	String[] rangeOptions = null;

	private String[] routeTypeOptions = null;
    /** 金融地图的看图与列表 viewflipper 索引*/
    private final static int MAP_INDEX = 0;
    /**
     * These values go straight to mapFlipper.setDisplayedChild, so they must match the order of
     * the flipper's children in the layout. onClick treats every value at or above LIST_INDEX as a
     * non-map page.
     */
    private final static int LIST_INDEX = 1;
    private final static int ROUTE_DETAIL = 2;
	@ViewInject(id = R.id.map_view)
	MapView mapView;

	@ViewInject(id = R.id.btn_search)
	Button searchButton;

	@ViewInject(id = R.id.txt_select_range)
	TextView selectRangeText;

	@ViewInject(id = R.id.txt_switch_map_list)
	TextView switchMapText;

	@ViewInject(id = R.id.map_flipper)
	ViewFlipper mapFlipper;

	@ViewInject(id = R.id.search_bank_list)
	ListView bankList;

	/** 详细线路 */
	@ViewInject(id = R.id.map_drive_tab)
	TextView driveTab;

	@ViewInject(id = R.id.map_walk_tab)
	TextView walkTab;

	@ViewInject(id = R.id.map_bus_tab)
	TextView busTab;

	@ViewInject(id = R.id.route_msg)
	TextView routeMsgText;

	@ViewInject(id = R.id.route_name)
	TextView routeNameText;

	/** 依次是搜索状态和显示路线状态的布局 */
	@ViewInject(id = R.id.layout_map_search)
	LinearLayout searchLayout;

	@ViewInject(id = R.id.layout_map_route)
	LinearLayout routeLayout;

	@ViewInject(id = R.id.btn_back)
	Button backButton;

	@ViewInject(id = R.id.txt_select_route_type)
	TextView routeTypeText;

	@ViewInject(id = R.id.txt_refurbish)
	TextView refreshText;

	/**
	 * setupMap creates a new one each time it runs. It holds the current point, the POI list and
	 * the last transit, driving and walking results that the methods below read.
	 */
	public MapLocationService locationService;

	private BankListAdapter poiAdapter;

	/** 当前视图的状态, 0-地图, 1-列表, 2-路线详细 */
	private int viewMode = MAP_INDEX;

	/** 用户设置的银行搜索条件 */
	String keyword = "";

	private String city = "";

	/** 用户设置的搜索距离 */
	int rangeIndex = 1;

	// 用于显示当前位置
	private MyLocationOverlay locationOverlay;

	private TransitOverlay transitOverlay;

	private RouteOverlay driveOverlay, walkOverlay;

	// 小红点覆盖物
	private MarkerOverlay marker;

	MapController mapController;

	// 气泡
	private View popView;

	private VeldetroApplication app;

	/** 定位和搜索结果处理回调 */
	MapResultCallback searchListener = new TestMapSearchListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState,
				R.layout.activity_map_test);
	}

	/** 创建小红点覆盖物 */
	final void createPoiMarker() {
		Drawable pin = this.getResources()
				.getDrawable(R.drawable.iconmarka);
		// A Drawable draws at zero size until its bounds are set, so the pin is given its own
		// intrinsic size.
		pin.setBounds(0,0,pin.getIntrinsicWidth(),pin.getIntrinsicHeight());
		// The old marker is taken off the map before it is replaced. The new marker is not added
		// here; showPoiMarker adds it.
		mapView.getOverlays().remove(marker);
		// The marker takes the POI list as it stands now, plus the shared popView bubble.
		marker = new MarkerOverlay(pin, mapView, popView, locationService.getPoiList());
		marker.setListener(new MapIndexListener(this));
	}

	/** 设置listView需要显示的数据 */
	final void showPoiList() {
		// 列表中需要显示的和地图中的一样
		GeoPoint nowPoint = locationService.getCurrentPoint();
		ArrayList<MKPoiInfo> poiList = locationService
				.getPoiList();
		// The adapter gets the current position as E6 integer latitude and longitude. nowPoint is
		// dereferenced directly, so a current point must exist before this runs.
		poiAdapter = new BankListAdapter(this, poiList, true,
				nowPoint.getLatitudeE6(), nowPoint.getLongitudeE6());
		bankList.setAdapter(poiAdapter);
	}

	/**
	 * Removes every route overlay, puts the marker from createPoiMarker back on the map, and
	 * centres the map on the current point.
	 */
	final void showPoiMarker() {
		clearOverlays();
		mapView.getOverlays().add(marker);
		mapController.animateTo(locationService.getCurrentPoint());
	}

	/**
	 * Must run after a transit result is available. selectRouteType treats a non-null
	 * transitOverlay as a cached result for the current destination.
	 */
	final void createTransitOverlay() {
		transitOverlay = new TransitOverlay(this, mapView);
		transitOverlay.setData(locationService.getTransitPlan());
	}

	/**
	 * For each line in the plan, writes one get-on line and one get-off line into busDetail. Line
	 * i takes its distance from plan.getRoute(i). For example, a plan with two lines adds four
	 * text lines. busDetail must be non-null, which selectPoi ensures.
	 */
	final void buildBusDetail() {
		MKTransitRoutePlan plan = locationService.getTransitPlan();
		int linesNum = plan.getNumLines();
		for (int i = 0; i < linesNum; i++) {
			MKLine line = plan.getLine(i);
			String lineTitle = line.getTitle();
			int stopsNum = line.getNumViaStops();
			int distance = plan.getRoute(i).getDistance();
			MKPoiInfo getOn = line.getGetOnStop();
			MKPoiInfo getOff = line.getGetOffStop();
			String busGetOnDesc = "", busGetOffDesc = "";
			// The get-on format receives stop name, line title and stop count. The get-off format
			// receives stop name and distance. The string resources must take their arguments in
			// these orders.
			busGetOnDesc = String.format(
					getResources().getString(R.string.bus_route_on),
					getOn.name, lineTitle, stopsNum);
			busGetOffDesc = String.format(
					getResources().getString(R.string.bus_route_off),
					getOff.name, distance);

			appendLine(busDetail, busGetOnDesc);
			appendLine(busDetail, busGetOffDesc);
		}
		// A result can arrive after the user has switched tabs, so only the active route type
		// updates routeMsgText.
		if (routeType == 0) {
			routeMsgText.setText(busDetail);
		}
	}

	final void showTransitOverlay() {
		clearOverlays();
		// The overlay is drawn only when busDetail has text, so an unbuilt or empty detail shows
		// no route. The marker is still cleared either way.
		if (busDetail != null && !"".equals(busDetail.toString())) {
			mapView.getOverlays().add(transitOverlay);
		}
	}

	final void createDriveOverlay() {
		driveOverlay = new RouteOverlay(this, mapView);
		driveOverlay.setData(locationService.getDrivingRoute());
	}

	/**
	 * Joins the driving steps with newlines and skips steps whose content is empty. For example,
	 * steps A, B, C give "A\nB\nC" with no trailing newline, unlike the buffers filled by
	 * appendLine.
	 */
	final void buildDriveDetail() {
		MKRoute route = locationService.getDrivingRoute();
		int stepsNum = route.getNumSteps();
		String content = "";
		for (int i = 0; i < stepsNum; i++) {
			content = route.getStep(i).getContent();
			if (AppUtils.isEmpty(content)) {
				continue;
			}
			driveDetail.append(content);
			// The newline is decided by index, so it goes between steps and never after the final
			// one.
			if (i != stepsNum - 1) {
				driveDetail.append("\n");
			}
		}
		if (routeType == 1) {
			routeMsgText.setText(driveDetail);
		}
	}

	final void showDriveOverlay() {
		clearOverlays();
		if (driveDetail != null && !"".equals(driveDetail.toString())) {
			mapView.getOverlays().add(driveOverlay);
		}
	}

	final void createWalkOverlay() {
		walkOverlay = new RouteOverlay(this, mapView);
		walkOverlay.setData(locationService.getWalkingRoute());
	}

	/**
	 * Passes every walking step through appendLine, which drops empty steps and ends each kept
	 * step with a newline. The text is shown only when walking is the active type.
	 */
	final void buildWalkDetail() {
		MKRoute route = locationService.getWalkingRoute();
		int stepsNum = route.getNumSteps();
		String content = "";
		for (int i = 0; i < stepsNum; i++) {
			content = route.getStep(i).getContent();
			appendLine(walkDetail, content);
		}
		if (routeType == 2) {
			routeMsgText.setText(walkDetail);
		}
	}

	/** 显示路线 */
	final void showWalkOverlay() {
		// Same rule as the other show methods: the overlay is drawn only when its detail text is
		// non-empty.
		clearOverlays();
		if (walkDetail != null && !"".equals(walkDetail.toString())) {
			mapView.getOverlays().add(walkOverlay);
		}

	}

	/** 清除所有可能存在的overlay */
	final void clearOverlays() {
		// All four are removed every time, so each show method starts from a map holding none of
		// them. The location overlay and popView are left in place. invalidate then redraws the
		// map.
		mapView.getOverlays().remove(marker);
		mapView.getOverlays().remove(transitOverlay);
		mapView.getOverlays().remove(driveOverlay);
		mapView.getOverlays().remove(walkOverlay);
		mapView.invalidate();
	}

	/**
	 * Appends the line plus a newline, skipping anything AppUtils.isEmpty reports as empty. For
	 * example, "a", "" and "b" give "a\nb\n".
	 */
	private void appendLine(StringBuffer lineBuffer, String line) {
		if (!AppUtils.isEmpty(line)) {
			lineBuffer.append(line);
			lineBuffer.append("\n");
		}
	}

	/**
	 * Returns all three tabs to the unselected background and colour. Each select method calls
	 * this first, so only one tab looks active.
	 */
	void resetTabs() {
		busTab.setBackgroundResource(R.drawable.title_tab);
		busTab.setTextColor(this.getResources().getColor(
				R.color.product_content));
		driveTab.setBackgroundResource(R.drawable.title_tab);
		driveTab.setTextColor(this.getResources().getColor(
				R.color.product_content));
		walkTab.setBackgroundResource(R.drawable.title_tab);
		walkTab.setTextColor(this.getResources().getColor(
				R.color.product_content));
	}

	/**
	 * Highlights the bus tab and shows busDetail. While a search is pending this is the empty
	 * buffer, and buildBusDetail fills it in later.
	 */
	final void selectBusTab() {
		resetTabs();
		busTab.setBackgroundResource(R.drawable.title_tab_on);
		busTab.setTextColor(this.getResources().getColor(R.color.tab_color));
		routeMsgText.setText(busDetail);
	}

	final void selectDriveTab() {
		resetTabs();
		driveTab.setBackgroundResource(R.drawable.title_tab_on);
		driveTab.setTextColor(this.getResources().getColor(R.color.tab_color));
		routeMsgText.setText(driveDetail);
	}

	final void selectWalkTab() {
		resetTabs();
		walkTab.setBackgroundResource(R.drawable.title_tab_on);
		walkTab.setTextColor(this.getResources().getColor(R.color.tab_color));
		routeMsgText.setText(walkDetail);
	}

	/**
	 * The chosen range is handled by a BankSelectListener built with this activity.
	 */
	private void showRangePicker() {
		BankSelectListener listener = new BankSelectListener(this);
		this.showListDialog(rangeOptions, listener);
	}

	private void showRouteTypePicker() {
		MapModeListener listener = new MapModeListener(this);
		this.showListDialog(routeTypeOptions, listener);
	}

	/**
	 * updateVisibility runs first to set the starting layout: the map page with no point picked.
	 * The option arrays are loaded before any picker can be clicked, and setupMap runs last, which
	 * starts locating.
	 */
	@Override
	protected void initViews() {
		updateVisibility();
		rangeOptions = this.getResources().getStringArray(R.array.search_range);
		routeTypeOptions = this.getResources().getStringArray(R.array.route_type);
		searchButton.setOnClickListener(this);
		selectRangeText.setOnClickListener(this);
		switchMapText.setOnClickListener(this);
		// 列表中的点击事件
		bankList.setOnItemClickListener(this);
		driveTab.setOnClickListener(this);
		walkTab.setOnClickListener(this);
		busTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		routeTypeText.setOnClickListener(this);
		refreshText.setOnClickListener(this);
		setupMap();
	}

	/** 列表中选中特定银行 */
	public void showPoiInList(int position) {
		// A pick made in the list opens the route detail page.
		viewMode = ROUTE_DETAIL;
		selectPoi(position);
	}

	/** 地图中选中特定银行 */
	public void showPoiOnMap(int position) {
		// A pick made from the map stays on the map page, which then shows the route bar.
		viewMode = MAP_INDEX;
		selectPoi(position);
	}

	/** 主要用来更新路线起点显示之类的一系列信息 */
	public void selectPoi(int position) {
		poiSelected = true;
		// position must be a valid index into the POI list as it is now.
		MKPoiInfo info = (MKPoiInfo) locationService.getPoiList().get(position);
		routeNameText.setText(info.name);


        // 搜索路线
        destination = info.pt;

		// Dropping the cached overlays makes selectRouteType search again for the new destination,
		// because it reuses an overlay only when it is non-null.
		clearOverlays();
		busDetail = null;
		driveDetail = null;
		walkDetail = null;
		transitOverlay = null;
		driveOverlay = null;
		walkOverlay = null;

		// The build methods append to these buffers, so fresh empty ones are needed before any
		// result arrives.
		busDetail = new StringBuffer();
		driveDetail = new StringBuffer();
		walkDetail = new StringBuffer();
		// 选中了特定的银行
		this.popView.setVisibility(View.GONE);

		// After resetSearch routeType is -1, so the first pick defaults to bus (0). Later picks
		// keep the last chosen type.
		if (routeType < 0 || routeType > 2) {
			routeType = 0;
		}
		selectRouteType(routeType);

		// 切换路线规划展示布局
		updateVisibility();
	}

	/**
	 * Gets the shared map manager from the application and hands it to the base map activity. It
	 * then rebuilds the location overlay, the map settings, the bubble view and a new
	 * MapLocationService, and starts locating behind a progress dialog. onResume calls it again if
	 * the manager fails to start.
	 */
	public void setupMap() {
		app = VeldetroApplication.getInstance();
		mapManager = app.getMapManager();
		super.initMapActivity(mapManager);
		// 显示自己的位置. A rebuilt setup first stops and removes the earlier overlay.
		if (locationOverlay != null) {
			locationOverlay.disableMyLocation();
			mapView.getOverlays().remove(locationOverlay);
		}
		locationOverlay = new MyLocationOverlay(this, mapView);
		locationOverlay.enableMyLocation();
		mapView.getOverlays().add(locationOverlay);
		mapView.setDoubleClickZooming(false);
		mapView.setVisibility(View.GONE);
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();
		mapController.setZoom(15);

		popView = getLayoutInflater().inflate(R.layout.popview, null);

		// The bubble is a child view of the map, laid out with a null position and top-left
		// gravity. It starts hidden, and selectPoi hides it again on each pick.
		mapView.addView(popView, new MapView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
				Gravity.LEFT | Gravity.TOP));
		popView.setVisibility(View.GONE);

		// 初始化一个定位类
		locationService = new MapLocationService(mapManager, searchListener);
		this.showProgressDialog();
		locationService.startLocating();
	}

	/** 显示路线. 主要是显示路线起点 */
	public void selectRouteType(int itemPosition) {
		// itemPosition indexes routeTypeOptions before the switch, so it must be a valid index
		// into that array even though the default case does nothing.
		routeType = itemPosition;
		routeTypeText.setText(routeTypeOptions[routeType]);
		switch (routeType) {
			case 0:
				//更改了查看路线的起点, 需要重新查询
				if (transitOverlay == null) {
					this.showProgressDialog();
					locationService.searchTransit(destination);
				} else {
					// 只是简单的显示, 这个信息不会变
					showTransitOverlay();
				}
				// The tab is selected in both branches. While a search is pending, the text shown
				// is the empty buffer until the build method fills it.
				selectBusTab();
				break;
			case 1:
				//更改了查看路线的起点, 需要重新查询
				if (driveOverlay == null) {
					this.showProgressDialog();
					locationService.searchDriving(destination);
				} else {
					// 行车模式
					showDriveOverlay();
				}
				selectDriveTab();
				break;
			case 2:
				//更改了查看路线的起点, 需要重新查询
				if (walkOverlay == null) {
					this.showProgressDialog();
					locationService.searchWalking(destination);
				} else {
					// 行走模式
					showWalkOverlay();
				}
				selectWalkTab();
				break;

			default:
				break;
		}
	}

	/**
	 * Goes back from a picked point to the search state. routeType -1 makes the next pick default
	 * to bus, and the marker is shown again. The list and route-detail pages fall back to the list
	 * page, while the map page stays on the map.
	 */
	public void resetSearch() {
		routeType = -1;
		poiSelected = false;
		clearOverlays();
		showPoiMarker();
		// 切换到搜索布局
		if (viewMode > MAP_INDEX) {
			viewMode = LIST_INDEX;
		}
		updateVisibility();
	}

	/**
	 * Maps viewMode and poiSelected onto the four views, then flips to child viewMode. On the map
	 * page, a pick shows the route bar with the type picker; otherwise it shows the search bar
	 * with refresh. The list page hides both pickers, and the route detail page shows the route
	 * bar without the type picker.
	 */
	public void updateVisibility() {
		if (viewMode == MAP_INDEX) {
			if (poiSelected) {
				// 查看路线的页面
				searchLayout.setVisibility(View.GONE);
				routeLayout.setVisibility(View.VISIBLE);
				routeTypeText.setVisibility(View.VISIBLE);
				refreshText.setVisibility(View.GONE);
			} else {
				// 搜索的页面
				searchLayout.setVisibility(View.VISIBLE);
				routeLayout.setVisibility(View.GONE);
				routeTypeText.setVisibility(View.GONE);
				refreshText.setVisibility(View.VISIBLE);
			}
		} else if (viewMode == LIST_INDEX) {
			// 列表页
			// 搜索的页面
			searchLayout.setVisibility(View.VISIBLE);
			routeLayout.setVisibility(View.GONE);
			routeTypeText.setVisibility(View.GONE);
			refreshText.setVisibility(View.GONE);
		} else if (viewMode == ROUTE_DETAIL) {
			// 线路详细
			searchLayout.setVisibility(View.GONE);
			routeLayout.setVisibility(View.VISIBLE);
			routeTypeText.setVisibility(View.GONE);
			refreshText.setVisibility(View.GONE);
		}
		mapFlipper.setDisplayedChild(viewMode);
	}

	/** 显示根据银行名称查找的对话框 */
	public void showBankSearchDialog() {
		// Any earlier search dialog is dismissed before the field is pointed at the new one.
		this.dismissDialog(searchDialog);
		searchDialog = new Dialog(this);
		// The window feature must be requested before any content is set on the dialog.
		searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		searchDialog.show();
		searchDialog.getWindow().setContentView(R.layout.dialog_search_bank);
		final EditText bankNameEdit = (EditText) searchDialog
				.findViewById(R.id.edittxt_input);
		Button okButton = (Button) searchDialog
				.findViewById(R.id.btn_search_bank_by_name);
		// The listener receives this activity and the field it reads the bank name from.
		okButton.setOnClickListener(new SearchClickListener(this,
				bankNameEdit));
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_search:
				showBankSearchDialog();
				break;
			case R.id.txt_select_range:
				showRangePicker();
				break;
			case R.id.btn_back:
				resetSearch();
				break;
			case R.id.txt_select_route_type:
				// 修改路线查找方式
				showRouteTypePicker();
				break;
			// From the map, the toggle goes to route detail if a point is picked and to the list
			// otherwise. From either other page it returns to the map. The toggle's background
			// changes to match.
			case R.id.txt_switch_map_list:
				// 根据当前的viewMode更改viewMode的值
				if (viewMode == MAP_INDEX) {
					switchMapText.setBackgroundResource(R.drawable.tabulation_selected);
					// 切换到列表模式
					if (poiSelected) {
						viewMode = ROUTE_DETAIL;
					} else {
						viewMode = LIST_INDEX;
					}
				} else if (viewMode >= LIST_INDEX) {
					switchMapText.setBackgroundResource(R.drawable.map_selected);
					// 切换到地图模式
					viewMode = MAP_INDEX;
				}
				updateVisibility();
				break;
			case R.id.txt_refurbish:
				// 刷新列表
				this.showProgressDialog();
				// 将地图移动到当前位置
				mapController.animateTo(locationService.getCurrentPoint());
				// Restarts locating and reruns the POI search with the saved keyword and range
				// index. The map is first centred on the last known point.
				locationService.startLocating();
				locationService.searchPoi(keyword, rangeIndex);
				break;
			// Tab ids map to route types as follows: bus 0, walk 2, drive 1.
			case R.id.map_bus_tab:
				selectRouteType(0);
				break;
			case R.id.map_walk_tab:
				selectRouteType(2);
				break;
			case R.id.map_drive_tab:
				selectRouteType(1);
				break;
			default:
				break;
		}
	}

	/**
	 * The map manager is stopped while the screen is paused; onResume starts it again.
	 */
	@Override
	protected void onPause() {
		if (mapManager != null) {
			mapManager.stop();
		}
		super.onPause();
	}

	/**
	 * If the manager fails to start, setupMap rebuilds the map, which also replaces the location
	 * overlay and the location service, and start is called once more.
	 */
	@Override
	protected void onResume() {
		if (mapManager != null) {
			if (!mapManager.start()) {
				setupMap();
				mapManager.start();
			}
		}

		super.onResume();
	}

	/**
	 * The row position is used directly as an index into the POI list.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		showPoiInList(position);
	}

	/**
	 * Stops location updates, then has the application release the shared map manager before the
	 * base cleanup.
	 */
	@Override
	protected void onDestroy() {
		locationOverlay.disableMyLocation();
		app.destroyMapManager();
		super.onDestroy();
	}
}
