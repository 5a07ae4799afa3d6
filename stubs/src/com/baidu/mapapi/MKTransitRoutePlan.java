// Small working replacement of the old Baidu map SDK's search service, written for this project:
// a transit plan: its lines, and per line the walk after getting off (route i belongs to line i).
package com.baidu.mapapi;

import java.util.List;

public class MKTransitRoutePlan {
	private final List<MKLine> lines;
	private final List<MKRoute> routes;

	MKTransitRoutePlan(List<MKLine> lines, List<MKRoute> routes) {
		this.lines = lines;
		this.routes = routes;
	}

	public int getNumLines() {
		return lines.size();
	}

	public MKLine getLine(int index) {
		return lines.get(index);
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}
}
