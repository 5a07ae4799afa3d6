/*
 * Takes a location fix for MapLocationService and stores it, in microdegrees, in the service's
 * shared currentPoint. It then stops location updates and starts a reverse geocode of that point.
 * A null fix reports status 400 to the callback instead.
 */
package com.veldetro.service;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;

class LocationUpdateListener implements LocationListener {
    final MapLocationService owner;

    LocationUpdateListener(MapLocationService owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        if(location == null) {
            this.owner.callback.onAddressResult(400);
        } else {
            // Degrees are multiplied by one million and truncated toward zero, so a latitude of
            // 39.9151234 becomes 39915123.
            int latitudeE6 = (int)(location.getLatitude() * 1000000.0D);
            int longitudeE6 = (int)(location.getLongitude() * 1000000.0D);
            if(this.owner.currentPoint == null) {
                this.owner.currentPoint = new GeoPoint(latitudeE6, longitudeE6);
            } else {
                this.owner.currentPoint.setLatitudeE6(latitudeE6);
                this.owner.currentPoint.setLongitudeE6(longitudeE6);
            }

            // owner.locationListener is the listener that initLocation created. Removing it before
            // geocoding ends the updates that startLocating requested.
            this.owner.locationManager.removeUpdates(this.owner.locationListener);
            this.owner.reverseGeocode(this.owner.currentPoint);
        }

    }
}
