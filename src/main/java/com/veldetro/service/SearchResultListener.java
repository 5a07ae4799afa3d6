/*
 * Receives map SDK search results for MapLocationService. Each successful result is stored in the
 * service's fields before the callback fires, so the getters already see fresh data when it
 * arrives. Address results set city, route results keep the first plan (and its first route for
 * driving and walking), and POI results keep the full list. Bus line, share URL and suggestion
 * results are ignored.
 */
package com.veldetro.service;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

class SearchResultListener implements MKSearchListener {
    final MapLocationService owner;

    SearchResultListener(MapLocationService owner) {
        this.owner = owner;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo info, int error) {
        // A successful geocode reports 201 while no city is known yet and 200 on later geocodes. A
        // nonzero error reports 401 and leaves city as it was.
        if(error == 0) {
            if(this.owner.city == null) {
                this.owner.city = info.addressComponents.city;
                this.owner.callback.onAddressResult(201);
            } else {
                this.owner.city = info.addressComponents.city;
                this.owner.callback.onAddressResult(200);
            }
        } else {
            this.owner.callback.onAddressResult(401);
        }

    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult result, int error) {
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
        // Success is decided by a non-null result, and the error argument is not consulted. The
        // first route of the first plan is kept.
        if(result == null) {
            this.owner.callback.onDrivingResult(400);
        } else {
            this.owner.drivingRoute = result.getPlan(0).getRoute(0);
            this.owner.callback.onDrivingResult(200);
        }

    }

    @Override
    public void onGetPoiResult(MKPoiResult result, int type, int error) {
        // A non-null result replaces poiList with all POIs of the returned page before the 200 is
        // reported.
        if(result == null) {
            this.owner.callback.onPoiResult(400);
        } else {
            this.owner.poiList = result.getAllPoi();
            this.owner.callback.onPoiResult(200);
        }

    }

    @Override
    public void onGetRGCShareUrlResult(String url, int error) {
    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult result, int error) {
    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
        if(result == null) {
            this.owner.callback.onTransitResult(400);
        } else {
            // Transit keeps the whole first plan, not a single route, because its segments are
            // read from the plan.
            this.owner.transitPlan = result.getPlan(0);
            this.owner.callback.onTransitResult(200);
        }

    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
        if(result == null) {
            this.owner.callback.onWalkingResult(400);
        } else {
            this.owner.walkingRoute = result.getPlan(0).getRoute(0);
            this.owner.callback.onWalkingResult(200);
        }
    }
}
