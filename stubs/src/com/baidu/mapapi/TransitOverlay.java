// Plain stand-in for the old Baidu map SDK, written for this project: the overlay that would draw a
// transit plan; it keeps the plan and draws nothing.
package com.baidu.mapapi;

import android.app.Activity;

public class TransitOverlay extends Overlay {
	private MKTransitRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
	}
}
