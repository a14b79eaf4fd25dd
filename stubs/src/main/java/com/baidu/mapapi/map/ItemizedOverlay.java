// Stand-in for the Baidu map SDK's itemized overlay: it keeps the items added to it, draws each
// item's marker (or the default one) with its bottom centre on the item's point, and hands a tap
// near a marker on to onTap(index). Subclasses may serve the items themselves through createItem
// and size.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	private static final int TAP_RADIUS = 24;
	private final Drawable defaultMarker;
	private final List<T> items = new ArrayList<T>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(T item) {
		items.add(item);
	}

	public T getItem(int index) {
		return createItem(index);
	}

	protected T createItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.toPixels(point);
		for (int i = 0; i < size(); i++) {
			GeoPoint at = createItem(i).getPoint();
			if (at == null) {
				continue;
			}
			Point marker = mapView.toPixels(at);
			if (Math.abs(marker.x - tap.x) <= TAP_RADIUS && Math.abs(marker.y - tap.y) <= TAP_RADIUS) {
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (int i = 0; i < size(); i++) {
			T item = createItem(i);
			Drawable marker = item.getMarker() != null ? item.getMarker() : defaultMarker;
			if (item.getPoint() == null || marker == null) {
				continue;
			}
			Point at = mapView.toPixels(item.getPoint());
			Rect bounds = marker.getBounds();
			canvas.save();
			canvas.translate(at.x - bounds.width() / 2f, at.y - bounds.height());
			marker.draw(canvas);
			canvas.restore();
		}
	}
}
