// Plain stand-in for the old Baidu map SDK, written for this project: something MapView holds in
// getOverlays(), drawn over the (absent) map and told of taps.
package com.baidu.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Returns true when the tap was handled. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
