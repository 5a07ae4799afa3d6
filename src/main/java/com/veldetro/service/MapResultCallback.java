/*
 * Receives MapLocationService outcomes, one method per kind of search, each with a status code
 * such as 200 or 400.
 */
package com.veldetro.service;

public interface MapResultCallback {
    void onAddressResult(int status);

    void onPoiResult(int status);

    void onTransitResult(int status);

    void onDrivingResult(int status);

    void onWalkingResult(int status);
}
