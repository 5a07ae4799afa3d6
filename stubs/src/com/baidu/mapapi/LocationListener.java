// Plain stand-in for the old Baidu map SDK, written for this project: receives the positions that
// MKLocationManager reports.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
