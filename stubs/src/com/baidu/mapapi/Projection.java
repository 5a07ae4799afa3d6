// Plain stand-in for the old Baidu map SDK, written for this project: turns map positions into
// pixels of a MapView and back (Mercator, 256-pixel tiles, centred on the controller's centre).
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerDegree() {
		return 256.0 * Math.pow(2, mapView.getController().getZoom()) / 360.0;
	}

	private static double mercator(double latitude) {
		return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
	}

	private GeoPoint center() {
		GeoPoint c = mapView.getController().getCenter();
		return c != null ? c : new GeoPoint(0, 0);
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null)
			out = new Point();
		GeoPoint c = center();
		double s = pixelsPerDegree();
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.getLongitudeE6() - c.getLongitudeE6()) / 1E6 * s);
		out.y = (int) Math.round(mapView.getHeight() / 2.0
				- (mercator(point.getLatitudeE6() / 1E6) - mercator(c.getLatitudeE6() / 1E6)) * s);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = center();
		double s = pixelsPerDegree();
		double lon = c.getLongitudeE6() / 1E6 + (x - mapView.getWidth() / 2.0) / s;
		double m = mercator(c.getLatitudeE6() / 1E6) - (y - mapView.getHeight() / 2.0) / s;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.toRadians(m))));
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
	}
}
