// Plain stand-in for the old Baidu map SDK, written for this project: the overlay that would draw a
// driving or walking route; it keeps the route and draws nothing.
package com.baidu.mapapi;

import android.app.Activity;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}
}
