// Stand-in for the Baidu map SDK's route: the stand-in search's routes are straight lines cut into
// a few steps.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MKRoute {
	private static final int STEPS = 3;
	private final List<GeoPoint> points;

	MKRoute(List<GeoPoint> points) {
		this.points = points;
	}

	/** The straight line from start to end in STEPS equal steps. */
	static MKRoute between(GeoPoint start, GeoPoint end) {
		List<GeoPoint> points = new ArrayList<GeoPoint>();
		for (int i = 0; i <= STEPS; i++) {
			points.add(along(start, end, i / (double) STEPS));
		}
		return new MKRoute(points);
	}

	static MKRoute through(GeoPoint... points) {
		return new MKRoute(Arrays.asList(points));
	}

	static GeoPoint along(GeoPoint start, GeoPoint end, double fraction) {
		return new GeoPoint((int) Math.round(start.getLatitudeE6() + (end.getLatitudeE6() - start.getLatitudeE6()) * fraction),
				(int) Math.round(start.getLongitudeE6() + (end.getLongitudeE6() - start.getLongitudeE6()) * fraction));
	}

	/** Metres between two points, on a flat map around their latitude. */
	static double distance(GeoPoint a, GeoPoint b) {
		double metresPerE6 = 0.11132;
		double dLat = (b.getLatitudeE6() - a.getLatitudeE6()) * metresPerE6;
		double dLon = (b.getLongitudeE6() - a.getLongitudeE6()) * metresPerE6 * Math.cos(Math.toRadians(a.getLatitudeE6() / 1e6));
		return Math.hypot(dLat, dLon);
	}

	public List<GeoPoint> getPoints() {
		return points;
	}

	public int getNumSteps() {
		return points.size() - 1;
	}

	public int getDistance() {
		double metres = 0;
		for (int i = 1; i < points.size(); i++) {
			metres += distance(points.get(i - 1), points.get(i));
		}
		return (int) Math.round(metres);
	}
}
