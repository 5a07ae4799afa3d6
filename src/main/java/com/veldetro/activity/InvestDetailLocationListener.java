/*
 * Takes a location fix and stores it in microdegrees. It then centres the map on it, stops further
 * updates and starts reverse geocoding; a null fix only shows an error alert.
 */
package com.veldetro.activity;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.veldetro.shuyinzi.R;

class InvestDetailLocationListener implements LocationListener {
  final InvestDetailActivity activity; // 投资详细信息
  
  InvestDetailLocationListener(InvestDetailActivity activity) {
    this.activity = activity;
  }
  
  /**
   * 获取当前的位置经纬度,并设置activity类的currentLatitude和currentLongitude
   */
  @Override
  public void onLocationChanged(Location location) {
    // 如果为空
    if (location == null) {
      activity.showAlert(R.string.location_error);
    } else {
      // GeoPoint works in degrees times 10^6, so a latitude of 39.915 becomes 39915000, and the
      // int cast drops any remaining fraction.
      activity.currentLatitude = (int) (location.getLatitude() * 1E6); // 获取纬度信息地理坐标。
      activity.currentLongitude = (int) (location.getLongitude() * 1E6); // 获取经度信息地理坐标
      activity.mapController.animateTo(new GeoPoint(activity.currentLatitude, activity.currentLongitude));
      // Removing updates here keeps the listener to one fix per registration.
      activity.locationManager.removeUpdates(activity.locationListener);
      activity.reverseGeocode();
    }
  }
}
