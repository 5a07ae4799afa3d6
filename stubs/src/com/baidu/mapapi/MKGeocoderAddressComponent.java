// Small working replacement of the old Baidu map SDK's search service, written for this project:
// the parts of an address; only the city is given.
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String city;
}
