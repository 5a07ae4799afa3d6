// Small working replacement of the old Baidu map SDK's search service, written for this project:
// one plan of a driving or walking search; it has one route.
package com.baidu.mapapi;

public class MKRoutePlan {
	private final MKRoute route;

	MKRoutePlan(MKRoute route) {
		this.route = route;
	}

	public MKRoute getRoute(int index) {
		if (index != 0)
			throw new IndexOutOfBoundsException("route " + index);
		return route;
	}
}
