// Stand-in for the Baidu map SDK's overlay base: something the stand-in MapView draws over its
// background and offers taps to.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public abstract class Overlay {

	void draw(Canvas canvas, MapView mapView) {
	}

	/** Returns whether the overlay took the tap at point. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	static void drawPath(Canvas canvas, MapView mapView, List<GeoPoint> points, int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStrokeWidth(6);
		for (int i = 1; i < points.size(); i++) {
			Point from = mapView.toPixels(points.get(i - 1));
			Point to = mapView.toPixels(points.get(i));
			canvas.drawLine(from.x, from.y, to.x, to.y, paint);
		}
	}
}
