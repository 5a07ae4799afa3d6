// Plain stand-in for the old Baidu map SDK, written for this project: keeps the centre and zoom
// level of a MapView (there is no animation; animateTo just moves the centre).
package com.baidu.mapapi;

public class MapController {
	private final MapView mapView;
	private GeoPoint center;
	private int zoom = 12;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setCenter(GeoPoint point) {
		center = point;
		mapView.requestLayout();
		mapView.invalidate();
	}

	public int setZoom(int level) {
		zoom = Math.max(3, Math.min(19, level));
		mapView.invalidate();
		return zoom;
	}

	GeoPoint getCenter() {
		return center;
	}

	int getZoom() {
		return zoom;
	}
}
