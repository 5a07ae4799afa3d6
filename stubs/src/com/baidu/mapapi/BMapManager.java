// Plain stand-in for the old Baidu map SDK, written for this project: the SDK's entry object. It
// checks no key and holds the location manager of MKLocationManager.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final Context context;
	private MKLocationManager locationManager;

	public BMapManager(Context context) {
		this.context = context;
	}

	/** The second argument is the SDK's general listener; the app always passes null. */
	public boolean init(String key, Object generalListener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
		if (locationManager != null)
			locationManager.removeAll();
	}

	public MKLocationManager getLocationManager() {
		if (locationManager == null)
			locationManager = new MKLocationManager();
		return locationManager;
	}
}
