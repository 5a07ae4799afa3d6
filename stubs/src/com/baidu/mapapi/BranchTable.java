// Small working replacement of the old Baidu map SDK's search service, written for this project:
// the table behind MKSearch and MKLocationManager, read once from branches.txt on the class path
// (next to this class; tab-separated rows "default", "city" and "branch", see the file).
package com.baidu.mapapi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads cities, branches and a default point once, under a lock, from the tab-separated
 * branches.txt beside the class, skipping blank and # lines and ignoring unknown row kinds;
 * degrees become rounded micro-degree GeoPoints. Helpers give haversine distances in metres, match
 * city names ignoring a trailing 市, and return fresh copies of points and places.
 */
final class BranchTable {
	static final class City {
		String name;
		GeoPoint pt;
	}

	static final class Branch {
		String city;
		MKPoiInfo poi;
	}

	final List<City> cities = new ArrayList<City>();
	final List<Branch> branches = new ArrayList<Branch>();
	GeoPoint defaultPoint;
	private static BranchTable table;

	static synchronized BranchTable get() {
		if (table == null)
			table = load();
		return table;
	}

	private static BranchTable load() {
		InputStream in = BranchTable.class.getResourceAsStream("branches.txt");
		if (in == null)
			throw new IllegalStateException("com/baidu/mapapi/branches.txt is not on the class path");
		BranchTable t = new BranchTable();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				String[] f = line.split("\t");
				if ("default".equals(f[0])) {
					t.defaultPoint = point(f[1], f[2]);
				} else if ("city".equals(f[0])) {
					City c = new City();
					c.name = f[1];
					c.pt = point(f[2], f[3]);
					t.cities.add(c);
				} else if ("branch".equals(f[0])) {
					Branch b = new Branch();
					b.city = f[1];
					b.poi = new MKPoiInfo();
					b.poi.name = f[2];
					b.poi.address = f[3];
					b.poi.phoneNum = f[4];
					b.poi.pt = point(f[5], f[6]);
					t.branches.add(b);
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read branches.txt", e);
		}
		return t;
	}

	private static GeoPoint point(String lat, String lon) {
		return new GeoPoint((int) Math.round(Double.parseDouble(lat) * 1E6), (int) Math.round(Double.parseDouble(lon) * 1E6));
	}

	/** Great-circle distance in metres (haversine formula). */
	static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6), lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1, dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** "北京" and "北京市" name the same city. */
	static boolean sameCity(String a, String b) {
		if (a == null || b == null)
			return false;
		return strip(a).equals(strip(b));
	}

	private static String strip(String name) {
		name = name.trim();
		return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
	}

	City city(String name) {
		for (City c : cities)
			if (sameCity(c.name, name))
				return c;
		return null;
	}

	City nearestCity(GeoPoint pt) {
		City best = null;
		for (City c : cities)
			if (best == null || distance(pt, c.pt) < distance(pt, best.pt))
				best = c;
		return best;
	}

	static GeoPoint copy(GeoPoint p) {
		return new GeoPoint(p.getLatitudeE6(), p.getLongitudeE6());
	}

	static MKPoiInfo copy(MKPoiInfo p) {
		MKPoiInfo c = new MKPoiInfo();
		c.name = p.name;
		c.address = p.address;
		c.phoneNum = p.phoneNum;
		c.pt = copy(p.pt);
		return c;
	}
}
