// Small working replacement of the old Baidu map SDK's search service, written for this project:
// one step of a route, as a Chinese instruction.
package com.baidu.mapapi;

public class MKStep {
	private final String content;

	MKStep(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
