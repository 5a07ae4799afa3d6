/*
 * Receives map-search callbacks for the detail screen and writes their results into the activity.
 * Reverse geocoding fills the city name and, if still unset, the current position, then starts the
 * nearby search. The nearby search builds the bank list and marker overlay. Route searches build
 * an overlay and a text description from the first plan, then ask the activity to show it.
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

class InvestDetailSearchListener implements MKSearchListener {
  final InvestDetailActivity activity;

  InvestDetailSearchListener(InvestDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onGetAddrResult(MKAddrInfo result, int iError) {
    // An iError of 0 is success. Any other code closes the progress dialog and shows the
    // city-location alert without searching.
    if (iError == 0) {
      /*
       * 逆地理编码结果：result表示返回的地址的具体信息，iError为错误码
       */
      
      // 地理坐标的e6表示法
      GeoPoint geoPt = result.geoPt; 
      // 如果城市名称为空
      if (AppUtils.isEmpty(activity.cityName) || activity.cityName == null) {
        activity.cityName = result.addressComponents.city;
        activity.mapCityName.setText(activity.cityName);
      }
      // Both coordinates at 0 means no fix was stored yet, so the geocoded point is used; a stored
      // fix takes priority.
      if (activity.currentLatitude == 0 && activity.currentLongitude == 0) {
        activity.currentLatitude = geoPt.getLatitudeE6();
        activity.currentLongitude = geoPt.getLongitudeE6();
      }
      activity.searchPoiNearby();
    } else {
      activity.progressDialog.dismiss();
      activity.showAlert(R.string.city_location_error);
    }
  }

  /**
   * Required by the listener interface; bus line details are not used here.
   */
  @Override
  public void onGetBusDetailResult(MKBusLineResult result, int iError) {

  }

  @Override
  public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
    if (result != null) {
      // Only the first route of the first plan is drawn and described.
      MKRoute route = result.getPlan(0).getRoute(0);
      activity.drivingOverlay = new RouteOverlay(activity, activity.mapView);
      activity.drivingOverlay.setData(route);
      int count = route.getNumSteps();
      for (int i = 0; i < count; i++) {
        String content = route.getStep(i).getContent();
        // Empty step texts are skipped, and a newline separates the steps, so steps A and B give
        // A\nB.
        if (!AppUtils.isEmpty(content)) {
          activity.driveRouteText.append(content);
          if (i != count - 1) {
            activity.driveRouteText.append("\n");
          }
        }
      }
      activity.showDriveRoute();
    }
  }

  @Override
  public void onGetPoiResult(MKPoiResult result, int type, int iError) {
    // The progress dialog closes first, whatever the outcome, including an empty result.
    activity.progressDialog.dismiss();
    if (result == null) {
      activity.postResult("附近没有搜索的该银行！", 99);
    } else {
      activity.poiList = result.getAllPoi();
      if (activity.poiList != null && activity.poiList.size() > 0) {
        activity.bankAdapter = new BankListAdapter(activity, activity.poiList, true, activity.currentLatitude, activity.currentLongitude);
        activity.searchBankList.setAdapter(activity.bankAdapter);
        // Row clicks go to the activity itself, which serves as the list's item click listener.
        activity.searchBankList.setOnItemClickListener(activity);

        Drawable drawable = activity.getResources().getDrawable(R.drawable.iconmarka);
        // A Drawable draws nothing until it has bounds, so the marker is sized to its intrinsic
        // width and height before the overlay uses it.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        activity.poiOverlay = new MarkerOverlay(drawable, activity.mapView, activity.popView, activity.poiList);
      } else {
        activity.postResult("附近没有搜索的该银行！", 99);
      }
    }
  }

  @Override
  public void onGetRGCShareUrlResult(String result, int iError) {
  }

  @Override
  public void onGetSuggestionResult(MKSuggestionResult result, int iError) {

  }

  @Override
  public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
    if (result != null) {
      MKTransitRoutePlan plan = result.getPlan(0);
      activity.transitOverlay = new TransitOverlay(activity, activity.mapView);
      activity.transitOverlay.setData(plan);
      // Lines and routes share the index i, so each transit line is paired with the route whose
      // distance is shown at its get-off stop.
      int count = plan.getNumLines();
      for (int i = 0; i < count; i++) {
        MKLine line = plan.getLine(i);
        String lineName = line.getTitle();
        int stopCount = line.getNumViaStops();
        int busDistance = plan.getRoute(i).getDistance();
        MKPoiInfo onStation = line.getGetOnStop();
        MKPoiInfo offStation = line.getGetOffStop();

        // The boarding text is built from the stop name, line title and number of stops; the
        // get-off text uses the stop name and the distance.
        String onInfo = String.format(activity.getResources().getString(R.string.bus_route_on),
            onStation.name, lineName, stopCount);
        String offInfo = String.format(activity.getResources().getString(R.string.bus_route_off),
            offStation.name, busDistance);
        activity.appendLine(activity.busRouteText, onInfo);
        activity.appendLine(activity.busRouteText, offInfo);
      }
      activity.showBusRoute();
    }
  }

  @Override
  public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
    if (result != null) {
      MKRoute route = result.getPlan(0).getRoute(0);
      activity.walkingOverlay = new RouteOverlay(activity, activity.mapView);
      activity.walkingOverlay.setData(route);
      int count = route.getNumSteps();
      // Each walking step becomes its own line through appendLine.
      for (int i = 0; i < count; i++) {
        String walkInfo = route.getStep(i).getContent();
        activity.appendLine(activity.walkRouteText, walkInfo);
      }
      activity.showWalkRoute();
    }
  }
}
