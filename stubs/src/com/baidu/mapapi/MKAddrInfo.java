// Small working replacement of the old Baidu map SDK's search service, written for this project:
// the result of geocode (a city's centre) and reverseGeocode (the nearest city of a point).
package com.baidu.mapapi;

public class MKAddrInfo {
	public GeoPoint geoPt;
	public MKGeocoderAddressComponent addressComponents = new MKGeocoderAddressComponent();
}
