// Small working replacement of the old Baidu map SDK's search service, written for this project. It
// answers from the table of bank branches and cities in branches.txt (see BranchTable): POI searches
// keep the branches whose name holds the keyword (near a point, or in a city), geocode gives a city's
// centre, reverseGeocode the nearest city, and route searches build a plan from the two positions.
// Every result reaches the listener given to init on the main thread; when nothing is found the
// result is null and the error is ERROR_NO_RESULT.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MKSearch {
	static final int ERROR_NO_RESULT = 100;
	private static int poiPageCapacity = 10;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/** The most places one POI search gives. */
	public static void setPoiPageCapacity(int capacity) {
		poiPageCapacity = capacity;
	}

	/** There is one kind of driving route, so the policy changes nothing. */
	public int setDrivingPolicy(int policy) {
		return 0;
	}

	/** Branches whose name holds the key within radius metres of center, nearest first. */
	public int poiSearchNearBy(String key, final GeoPoint center, int radius) {
		List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		if (key != null && center != null) {
			for (BranchTable.Branch b : BranchTable.get().branches)
				if (b.poi.name.contains(key) && BranchTable.distance(center, b.poi.pt) <= radius)
					found.add(b.poi);
			Collections.sort(found, new Comparator<MKPoiInfo>() {
				public int compare(MKPoiInfo a, MKPoiInfo b) {
					return Double.compare(BranchTable.distance(center, a.pt), BranchTable.distance(center, b.pt));
				}
			});
		}
		return postPoi(found);
	}

	/** Branches of the city whose name holds the key, in table order. */
	public int poiSearchInCity(String city, String key) {
		List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		if (key != null)
			for (BranchTable.Branch b : BranchTable.get().branches)
				if (BranchTable.sameCity(b.city, city) && b.poi.name.contains(key))
					found.add(b.poi);
		return postPoi(found);
	}

	private int postPoi(List<MKPoiInfo> found) {
		final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
		for (int i = 0; i < found.size() && i < poiPageCapacity; i++)
			pois.add(BranchTable.copy(found.get(i)));
		return post(new Delivery() {
			void deliver(MKSearchListener l) {
				if (pois.isEmpty())
					l.onGetPoiResult(null, 0, ERROR_NO_RESULT);
				else
					l.onGetPoiResult(new MKPoiResult(pois), 0, 0);
			}
		});
	}

	/** The centre of the city named by city (or, failing that, by address). */
	public int geocode(String address, String city) {
		BranchTable.City c = BranchTable.get().city(city);
		if (c == null)
			c = BranchTable.get().city(address);
		return postAddr(c == null ? null : c.pt, c);
	}

	/** The city nearest to point. */
	public int reverseGeocode(GeoPoint point) {
		return postAddr(point, point == null ? null : BranchTable.get().nearestCity(point));
	}

	private int postAddr(GeoPoint point, BranchTable.City city) {
		final MKAddrInfo info;
		if (point != null && city != null) {
			info = new MKAddrInfo();
			info.geoPt = BranchTable.copy(point);
			info.addressComponents.city = city.name;
		} else {
			info = null;
		}
		return post(new Delivery() {
			void deliver(MKSearchListener l) {
				l.onGetAddrResult(info, info == null ? ERROR_NO_RESULT : 0);
			}
		});
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKDrivingRouteResult result = hasPoints(start, end)
				? new MKDrivingRouteResult(new MKRoutePlan(route(start.pt, end.pt, "起点", "行驶"))) : null;
		return post(new Delivery() {
			void deliver(MKSearchListener l) {
				l.onGetDrivingRouteResult(result, result == null ? ERROR_NO_RESULT : 0);
			}
		});
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKWalkingRouteResult result = hasPoints(start, end)
				? new MKWalkingRouteResult(new MKRoutePlan(route(start.pt, end.pt, "起点", "步行"))) : null;
		return post(new Delivery() {
			void deliver(MKSearchListener l) {
				l.onGetWalkingRouteResult(result, result == null ? ERROR_NO_RESULT : 0);
			}
		});
	}

	/**
	 * One bus line: get on at a stop a little way from the start towards the end, get off at one as
	 * near the end, then walk (the plan's route 0). A city is required.
	 */
	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		MKTransitRouteResult plan = null;
		if (city != null && city.trim().length() > 0 && hasPoints(start, end)) {
			GeoPoint a = start.pt, b = end.pt;
			double d = BranchTable.distance(a, b);
			double f = d > 0 ? Math.min(0.2, 300 / d) : 0;
			MKPoiInfo on = stop("起点附近站", between(a, b, f));
			MKPoiInfo off = stop("终点附近站", between(a, b, 1 - f));
			int ride = (int) Math.round(BranchTable.distance(on.pt, off.pt) * 1.2);
			int number = 1 + Math.floorMod(a.getLatitudeE6() / 1000 + b.getLongitudeE6() / 1000, 300);
			MKLine line = new MKLine("公交" + number + "路", Math.max(1, ride / 800), on, off);
			MKRoute walk = route(off.pt, b, "终点附近站", "步行");
			plan = new MKTransitRouteResult(new MKTransitRoutePlan(Collections.singletonList(line),
					Collections.singletonList(walk)));
		}
		final MKTransitRouteResult result = plan;
		return post(new Delivery() {
			void deliver(MKSearchListener l) {
				l.onGetTransitRouteResult(result, result == null ? ERROR_NO_RESULT : 0);
			}
		});
	}

	private static boolean hasPoints(MKPlanNode start, MKPlanNode end) {
		return start != null && end != null && start.pt != null && end.pt != null;
	}

	private static GeoPoint between(GeoPoint a, GeoPoint b, double f) {
		return new GeoPoint((int) Math.round(a.getLatitudeE6() + (b.getLatitudeE6() - a.getLatitudeE6()) * f),
				(int) Math.round(a.getLongitudeE6() + (b.getLongitudeE6() - a.getLongitudeE6()) * f));
	}

	private static MKPoiInfo stop(String name, GeoPoint pt) {
		MKPoiInfo info = new MKPoiInfo();
		info.name = name;
		info.pt = pt;
		return info;
	}

	/**
	 * A route along the streets: first east or west, then (after a turn) north or south; e.g.
	 * "从起点向东行驶约850米", "左转，向北行驶约1200米", "到达终点". Lengths are rounded to 10 m.
	 */
	private static MKRoute route(GeoPoint from, GeoPoint to, String origin, String verb) {
		GeoPoint corner = new GeoPoint(from.getLatitudeE6(), to.getLongitudeE6());
		long east = Math.round(BranchTable.distance(from, corner) / 10) * 10;
		long north = Math.round(BranchTable.distance(corner, to) / 10) * 10;
		boolean toEast = to.getLongitudeE6() > from.getLongitudeE6();
		boolean toNorth = to.getLatitudeE6() > from.getLatitudeE6();
		List<MKStep> steps = new ArrayList<MKStep>();
		if (east > 0)
			steps.add(new MKStep("从" + origin + "向" + (toEast ? "东" : "西") + verb + "约" + east + "米"));
		if (north > 0)
			steps.add(new MKStep((east > 0 ? (toEast == toNorth ? "左转，" : "右转，") : "从" + origin)
					+ "向" + (toNorth ? "北" : "南") + verb + "约" + north + "米"));
		steps.add(new MKStep("到达终点"));
		return new MKRoute(steps, (int) (east + north));
	}

	private abstract static class Delivery implements Runnable {
		MKSearchListener target;

		abstract void deliver(MKSearchListener l);

		public void run() {
			deliver(target);
		}
	}

	/** Hands the result to the listener on the main thread; -1 when init was not called. */
	private int post(Delivery delivery) {
		if (listener == null)
			return -1;
		delivery.target = listener;
		handler.post(delivery);
		return 0;
	}
}
