// Small working replacement of the old Baidu map SDK's search service, written for this project:
// the start or end of a route search.
package com.baidu.mapapi;

public class MKPlanNode {
	public GeoPoint pt;
}
