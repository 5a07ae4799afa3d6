// Small working replacement of the old Baidu map SDK's search service, written for this project:
// one transit line of a plan: its title, where to get on and off, and the stops passed between.
package com.baidu.mapapi;

public class MKLine {
	private final String title;
	private final int numViaStops;
	private final MKPoiInfo getOnStop, getOffStop;

	MKLine(String title, int numViaStops, MKPoiInfo getOnStop, MKPoiInfo getOffStop) {
		this.title = title;
		this.numViaStops = numViaStops;
		this.getOnStop = getOnStop;
		this.getOffStop = getOffStop;
	}

	public String getTitle() {
		return title;
	}

	public int getNumViaStops() {
		return numViaStops;
	}

	public MKPoiInfo getGetOnStop() {
		return getOnStop;
	}

	public MKPoiInfo getGetOffStop() {
		return getOffStop;
	}
}
