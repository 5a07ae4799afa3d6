/*
 * Turns result codes from the map location service into actions on the test map activity. Every
 * callback treats 200 as success and 400 as failure; the address callback also handles 201 and
 * 401. On success it builds overlays or markers, fills detail text, switches tabs, closes progress
 * and moves the map. On failure it sends a code 99 message, resets tabs and closes progress. Codes
 * not listed are ignored.
 */
package com.veldetro.activity;

import android.view.View;

import com.veldetro.service.MapResultCallback;

class TestMapSearchListener implements MapResultCallback {
	
	final TestMapActivity activity;
	
	TestMapSearchListener(TestMapActivity act) {
		activity = act;
	}
	
	/**
	 * 定位当前位置回调
	 * @param errorCode
	 */
	@Override
	public void onAddressResult(int errorCode) {
		switch (errorCode) {
			/** 获取地址成功 **/
			case 200:
				// Code 200 only animates to the current point; it starts no search and does not
				// touch the progress dialog.
				activity.mapController.animateTo(activity.locationService.getCurrentPoint());
				break;
				
			/** 定位到中心点并搜索附近银行 **/
			case 201:
				activity.mapController.setCenter(activity.locationService.getCurrentPoint());
				activity.mapView.setVisibility(View.VISIBLE);
				// Option 1 becomes the default range, and the label and rangeIndex are set
				// together so later searches match what is shown.
				activity.selectRangeText.setText(activity.rangeOptions[1]);
				activity.rangeIndex = 1;
				// Searches near the new center with a fixed keyword; the POI outcome arrives later
				// through onPoiResult.
				activity.locationService.searchPoi("银行", activity.rangeIndex);
				break;
				
			/** GPS定位出错 **/
			case 400:
				activity.sendResultMessage("GPS定位失败!", 99);
				activity.dismissProgressDialog();
				break;
				
			/** 所在城市获取失败 **/
			case 401:
				// Like 201, the map is centered and shown with the default range 1, but no bank
				// search runs.
				activity.mapController.setCenter(activity.locationService.getCurrentPoint());
				activity.mapView.setVisibility(View.VISIBLE);
				activity.selectRangeText.setText(activity.rangeOptions[1]);
				activity.rangeIndex = 1;
				activity.sendResultMessage("所在城市获取失败!", 99);
				activity.dismissProgressDialog();
				break;
		}
	}
	
	/**
	 * 获取POI信息回调
	 * @param errorCode
	 */
	@Override
	public void onPoiResult(int errorCode) {
		switch (errorCode) {
			/** 搜索POI成功 **/
			case 200:
				activity.createPoiMarker();
				activity.showPoiList();
				activity.showPoiMarker();
				activity.dismissProgressDialog();
				// POI success moves the map to the current point, while the route callbacks below
				// move it to the destination.
				activity.mapController.animateTo(activity.locationService.getCurrentPoint());
				break;
				
			/** 搜索POI失败 **/
			case 400:
				activity.sendResultMessage("搜索银行失败!", 99);
				activity.resetTabs();
				activity.dismissProgressDialog();
				break;
		}
	}
	
	/**
	 * 获取公交路线回调
	 * @param errorCode
	 */
	@Override
	public void onTransitResult(int errorCode) {
		switch (errorCode) {
			/** 搜索公交路线成功 **/
			case 200:
				// Each route success runs the same order: build the overlay, fill the detail text,
				// show the overlay, select the tab, close progress, then animate to the
				// destination.
				activity.createTransitOverlay();
				activity.buildBusDetail();
				activity.showTransitOverlay();
				activity.selectBusTab();
				activity.dismissProgressDialog();
				activity.mapController.animateTo(activity.destination);
				break;
				
			/** 搜索公交路线失败 **/
			case 400:
				activity.sendResultMessage("搜索公路线失败！", 99);
				activity.resetTabs();
				activity.dismissProgressDialog();
				break;
		}
	}
	
	/**
	 * 获取驾车行驶路线回调
	 * @param errorCode
	 */
	@Override
	public void onDrivingResult(int errorCode) {
		switch (errorCode) {
			/** 搜索自驾路线成功 **/
			case 200:
				activity.createDriveOverlay();
				activity.buildDriveDetail();
				activity.showDriveOverlay();
				activity.selectDriveTab();
				activity.dismissProgressDialog();
				activity.mapController.animateTo(activity.destination);
				break;
				
			/** 搜索自驾路线失败 **/
			case 400:
				activity.sendResultMessage("搜索自驾路线失败！", 99);
				activity.resetTabs();
				activity.dismissProgressDialog();
				break;
		}
	}
	
	/**
	 * 获取步行路线回调
	 * @param errorCode
	 */
	@Override
	public void onWalkingResult(int errorCode) {
		switch (errorCode) {
			/** 搜索步行路线成功 **/
			case 200:
				activity.createWalkOverlay();
				activity.buildWalkDetail();
				activity.showWalkOverlay();
				activity.selectWalkTab();
				activity.dismissProgressDialog();
				activity.mapController.animateTo(activity.destination);
				break;
				
			/** 搜索步行路线失败 **/
			case 400:
				activity.sendResultMessage("搜索步行路线失败！", 99);
				activity.resetTabs();
				activity.dismissProgressDialog();
				break;
		}
	}
}
