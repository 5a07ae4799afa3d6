// Small working replacement of the old Baidu map SDK's search service, written for this project:
// one place found (a bank branch of branches.txt).
package com.baidu.mapapi;

public class MKPoiInfo {
	public String name;
	public String address;
	public String phoneNum;
	public GeoPoint pt;
}
