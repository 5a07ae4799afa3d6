/*
 * Handles a location fix for the bank map. It hides the wait dialog, then either shows a location
 * error or centres the map on the fix, stops further updates and starts reverse geocoding.
 */
package com.veldetro.activity;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.veldetro.shuyinzi.R;

class BankMapLocationListener implements LocationListener {

	final BankMapActivity bankMapActivity;

	BankMapLocationListener(BankMapActivity bankMapActivity) {
		this.bankMapActivity = bankMapActivity;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Dismissed before the null check so the progress dialog closes on both the error path and
		// the success path.
		bankMapActivity.progressDialog.dismiss();
		if (location == null)
			bankMapActivity.showAlert(R.string.location_error);
		else {
			// Degrees become integer microdegrees for the map point, and the cast truncates, so
			// 39.9042 becomes 39904200.
			bankMapActivity.latitude = (int) (location.getLatitude() * 1E6);
			bankMapActivity.longitude = (int) (location.getLongitude() * 1E6);
			bankMapActivity.mapController.animateTo(new GeoPoint(bankMapActivity.latitude, bankMapActivity.longitude));
			// Unregistering here means only the first non-null fix moves the map, and
			// reverseGeocode runs after latitude and longitude are stored.
			bankMapActivity.locationManager.removeUpdates(bankMapActivity.locationListener);
			bankMapActivity.reverseGeocode();
		}
	}

}
