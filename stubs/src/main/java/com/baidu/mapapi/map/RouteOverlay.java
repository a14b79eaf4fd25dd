// Stand-in for the Baidu map SDK's route overlay: it keeps one route, draws it as a line and tells
// the span of its points.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	public MKRoute getRoute() {
		return route;
	}

	public int getLatSpanE6() {
		return span(true);
	}

	public int getLonSpanE6() {
		return span(false);
	}

	private int span(boolean latitude) {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint point : route.getPoints()) {
			int value = latitude ? point.getLatitudeE6() : point.getLongitudeE6();
			min = Math.min(min, value);
			max = Math.max(max, value);
		}
		return max - min;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (route != null) {
			drawPath(canvas, mapView, route.getPoints(), 0xCC2060D0);
		}
	}
}
