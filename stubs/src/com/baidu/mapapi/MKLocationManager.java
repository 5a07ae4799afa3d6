// Plain stand-in for the old Baidu map SDK, written for this project: the device location provider.
// It reports one position to each listener registered with requestLocationUpdates, on the main
// thread. The position comes from the system property map.location ("lat,lon" in degrees, e.g.
// -Dmap.location=31.2304,121.4737; "none" reports no fix, i.e. a null Location), else from the
// "default" row of branches.txt.
package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
	public static final String LOCATION_PROPERTY = "map.location";
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	MKLocationManager() {
	}

	public boolean enableProvider(int provider) {
		return true;
	}

	public void requestLocationUpdates(final LocationListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
		handler.post(new Runnable() {
			public void run() {
				if (listeners.contains(listener))
					listener.onLocationChanged(currentLocation());
			}
		});
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}

	void removeAll() {
		listeners.clear();
	}

	static Location currentLocation() {
		String setting = System.getProperty(LOCATION_PROPERTY);
		double lat, lon;
		if (setting == null || setting.trim().length() == 0) {
			lat = BranchTable.get().defaultPoint.getLatitudeE6() / 1E6;
			lon = BranchTable.get().defaultPoint.getLongitudeE6() / 1E6;
		} else if ("none".equals(setting.trim())) {
			return null;
		} else {
			String[] parts = setting.split(",");
			lat = Double.parseDouble(parts[0].trim());
			lon = Double.parseDouble(parts[1].trim());
		}
		Location location = new Location("map.location");
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis());
		return location;
	}
}
