/*
 * Wraps the map SDK's location manager and search for bank lookups. After startLocating,
 * LocationUpdateListener stores a fix in currentPoint and asks for a reverse geocode.
 * SearchResultListener then fills city, the POI list and the route fields, and reports each
 * outcome through MapResultCallback with a status code. Searches read currentPoint and city, so
 * they need a fix and a geocoded city first. The getters return whatever the last result stored.
 */
package com.veldetro.service;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRoutePlan;

import java.util.ArrayList;

public class MapLocationService {
    /**
     * These are indexed by searchPoi's radiusLevel. Level 0 selects the city-wide search, so its 0
     * entry is never used as a radius.
     */
    public static final int[] radiusLevels = new int[]{0, 1000, 2000, 5000, 10000};
    MapResultCallback callback;
    MKLocationManager locationManager;
    LocationListener locationListener;
    MKSearchListener searchListener = new SearchResultListener(this);
    private MKSearch search;
    String city;
    GeoPoint currentPoint;
    ArrayList poiList;
    MKRoute drivingRoute;
    MKRoute walkingRoute;
    MKTransitRoutePlan transitPlan;

    /**
     * locationManager must be assigned before initLocation runs, because initLocation enables a
     * provider on it.
     */
    public MapLocationService(BMapManager manager, MapResultCallback callback) {
        this.search = new MKSearch();
        this.callback = callback;
        this.search.init(manager, this.searchListener);
        this.locationManager = manager.getLocationManager();
        this.initLocation();
    }

    final void reverseGeocode(GeoPoint point) {
        this.search.reverseGeocode(point);
    }

    private void initLocation() {
        this.locationListener = new LocationUpdateListener(this);
        this.locationManager.enableProvider(0);
    }

    public void startLocating() {
        this.locationManager.requestLocationUpdates(this.locationListener);
    }

    /**
     * The start node is currentPoint, and the search runs in city, which stays null until the
     * first successful reverse geocode.
     */
    public void searchTransit(GeoPoint target) {
        MKPlanNode start = new MKPlanNode();
        start.pt = this.currentPoint;
        MKPlanNode end = new MKPlanNode();
        end.pt = target;
        this.search.transitSearch(this.city, start, end);
    }

    public void searchPoi(String keyword, int radiusLevel) {
        // The page capacity is set on the class, not on this instance, before each POI search.
        MKSearch.setPoiPageCapacity(50);
        // The bank keyword is appended when missing, so "atm" is searched as "atm银行". A keyword
        // that already contains it is unchanged.
        if(keyword.indexOf("银行") == -1) {
            keyword = keyword + "银行";
        }

        // Level 0 searches the whole city by name, and levels 1 to 4 search around currentPoint
        // with the matching radius. Any other level throws ArrayIndexOutOfBoundsException.
        if(radiusLevel == 0) {
            this.search.poiSearchInCity(this.city, keyword);
        } else {
            this.search.poiSearchNearBy(keyword, this.currentPoint, radiusLevels[radiusLevel]);
        }

    }

    public GeoPoint getCurrentPoint() {
        return this.currentPoint;
    }

    public void searchDriving(GeoPoint target) {
        MKPlanNode start = new MKPlanNode();
        start.pt = this.currentPoint;
        MKPlanNode end = new MKPlanNode();
        end.pt = target;
        this.search.setDrivingPolicy(0);
        this.search.drivingSearch(null, start, null, end);
    }

    public ArrayList getPoiList() {
        return this.poiList;
    }

    public void searchWalking(GeoPoint target) {
        MKPlanNode start = new MKPlanNode();
        start.pt = this.currentPoint;
        MKPlanNode end = new MKPlanNode();
        end.pt = target;
        this.search.walkingSearch(null, start, null, end);
    }

    public MKTransitRoutePlan getTransitPlan() {
        return this.transitPlan;
    }

    public MKRoute getDrivingRoute() {
        return this.drivingRoute;
    }

    public MKRoute getWalkingRoute() {
        return this.walkingRoute;
    }
}
