/*
 * Receives Baidu map search results for the bank map screen and writes them into the activity's
 * fields and views. An address result fills in the city and, when no coordinates are set yet, the
 * position, then starts a nearby POI search. The POI result builds the list adapter and the marker
 * overlay from the found points. Driving, transit and walking results each build an overlay from
 * the first plan, fill that mode's text view and switch to its tab. The bus line, share URL and
 * suggestion callbacks do nothing.
 */
package com.veldetro.activity;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKLine;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRoutePlan;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.veldetro.adapter.BankListAdapter;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.view.MarkerOverlay;

class BankMapSearchListener implements MKSearchListener {
	
	final BankMapActivity activity;
	
	BankMapSearchListener(BankMapActivity act) {
		activity = act;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo info, int errorCode) {
		// 0 means success. Otherwise progress closes and a location error alert is shown.
		if (errorCode == 0) {
			GeoPoint point = info.geoPt;
			if (AppUtils.isEmpty(activity.cityName) || activity.cityName == null)
				activity.cityName = info.addressComponents.city;
			
			// Latitude and longitude of 0 both count as not yet set, so a position already
			// supplied is kept. Otherwise the geocoded point fills them in E6 units, which are
			// degrees times one million.
			if (activity.latitude == 0 && activity.longitude == 0) {
				activity.latitude = point.getLatitudeE6();
				activity.longitude = point.getLongitudeE6();
			}
			// Runs only after the city and coordinates are filled in; onGetPoiResult later passes
			// these coordinates to the list adapter.
			activity.searchPoiNearby();
		}
		else {
			activity.progressDialog.dismiss();
			activity.showAlert(R.string.city_location_error);
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int errorCode) {}
	
	/**
	 * 获取驾车行驶路线回调
	 */
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int errorCode) {
		if (result != null) {
			// Only the first route of the first plan is drawn and described.
			MKRoute route = result.getPlan(0).getRoute(0);
			activity.driveOverlay = new RouteOverlay(activity, activity.mapView);
			activity.driveOverlay.setData(route);
			int steps = route.getNumSteps();
			for (int i = 0; i < steps; i++) {
				String step = route.getStep(i).getContent();
				boolean isEmpty = AppUtils.isEmpty(step);
				if (!isEmpty) {
					activity.driveRouteText.append(step);
					// A newline follows every non-empty step except the one at the last index.
					// With steps A, B and an empty last step, the text becomes "A\nB\n".
					if (i != steps - 1)
						activity.driveRouteText.append("\n");
				}
			}
			activity.selectDriveTab();
		}
	}
	
	/**
	 * 获取POI信息回调
	 */
	@Override
	public void onGetPoiResult(MKPoiResult poiResult, int type, int errorCode) {
		// The progress dialog closes before the null check, so it closes even when the result is
		// null or has no POIs. In that case the list and markers are left as they were.
		activity.progressDialog.dismiss();
		if (poiResult != null) {
			activity.poiList = poiResult.getAllPoi();
			if (activity.poiList != null && activity.poiList.size() > 0) {
				activity.adapter = new BankListAdapter(activity, activity.poiList, activity.useCurrentLocation, activity.latitude, activity.longitude);
				activity.searchBankList.setAdapter(activity.adapter);
				//使用当前所在位置时列表项可以点击，否则不能点击
				if (activity.useCurrentLocation)
					activity.searchBankList.setOnItemClickListener(activity);
				Drawable drawable = activity.getResources().getDrawable(R.drawable.iconmarka);
				// Gives the marker drawable its intrinsic size as bounds so the overlay draws it
				// at full size.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				activity.markerOverlay = new MarkerOverlay(drawable, activity.mapView, activity.popView, activity.poiList);
			}
		}
	}

	@Override
	public void onGetRGCShareUrlResult(String url, int errorCode) {}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int errorCode) {}
	
	/**
	 * 获取公交路线回调
	 */
	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int errorcode) {
		if (result != null) {
			// Line i is paired with route i of the same plan to get the distance shown in the
			// get-off text.
			MKTransitRoutePlan plan = result.getPlan(0);
			activity.transitOverlay = new TransitOverlay(activity, activity.mapView);
			activity.transitOverlay.setData(plan);
			int lineNum = plan.getNumLines();
			for (int i = 0; i < lineNum; i++) {
				MKLine line = plan.getLine(i);
				String title = line.getTitle();
				int viaStops = line.getNumViaStops();
				int distance = plan.getRoute(i).getDistance();
				MKPoiInfo getOnPoiInfo = line.getGetOnStop();
				MKPoiInfo getOffPoiInfo = line.getGetOffStop();
				
				// The on text is formatted from stop name, line title and via-stop count; the off
				// text is formatted from stop name and distance.
				String onText = String.format(activity.getResources().getString(R.string.bus_route_on), getOnPoiInfo.name, title, viaStops);
				String offText = String.format(activity.getResources().getString(R.string.bus_route_off), getOffPoiInfo.name, distance);
				activity.appendIfNotEmpty(activity.busRouteText, onText);
				activity.appendIfNotEmpty(activity.busRouteText, offText);
			}
			activity.selectBusTab();
		}
	}

	/**
	 * 获取步行路线回调
	 */
	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int errorCode) {
		if (result != null) {
			MKRoute route = result.getPlan(0).getRoute(0);
			activity.walkOverlay = new RouteOverlay(activity, activity.mapView);
			activity.walkOverlay.setData(route);
			int steps = route.getNumSteps();
			for (int i = 0; i < steps; i++) {
				String step = route.getStep(i).getContent();
				// Steps go through the activity's appendIfNotEmpty, whereas the driving callback
				// adds its own newlines.
				activity.appendIfNotEmpty(activity.walkRouteText, step);
			}
			activity.selectWalkTab();
		}
	}
}
