// Stand-in for the Baidu map SDK's map controller: it moves the stand-in MapView's camera at once
// (there is no animation) and turns its tap handling on or off.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private static final float MIN_ZOOM = 3f;
	private static final float MAX_ZOOM = 19f;
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean on) {
		mapView.clickEnabled = on;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.moved();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setZoom(float zoom) {
		mapView.zoom = zoom;
		mapView.moved();
	}

	/** The stand-in view takes no gestures. */
	public void setZoomGesturesEnabled(boolean on) {
	}

	/** Picks the closest zoom at which the spans fit the view (a 256-pixel square before layout). */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		if (latSpanE6 <= 0 && lonSpanE6 <= 0) {
			return;
		}
		int width = mapView.getWidth() > 0 ? mapView.getWidth() : 256;
		int height = mapView.getHeight() > 0 ? mapView.getHeight() : 256;
		double scale = Math.min(width / (double) Math.max(lonSpanE6, 1), height / (double) Math.max(latSpanE6, 1));
		double zoom = Math.floor(Math.log(scale * 360e6 / 256) / Math.log(2));
		setZoom((float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
	}
}
