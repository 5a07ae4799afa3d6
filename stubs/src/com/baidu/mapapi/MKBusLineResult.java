// Small working replacement of the old Baidu map SDK's search service, written for this project:
// the result of a bus line search, which this replacement never gives.
package com.baidu.mapapi;

public class MKBusLineResult {
}
