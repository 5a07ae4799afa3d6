// Small working replacement of the old Baidu map SDK's search service, written for this project:
// a route: its steps and its length in metres.
package com.baidu.mapapi;

import java.util.List;

public class MKRoute {
	private final List<MKStep> steps;
	private final int distance;

	MKRoute(List<MKStep> steps, int distance) {
		this.steps = steps;
		this.distance = distance;
	}

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}

	public int getDistance() {
		return distance;
	}
}
