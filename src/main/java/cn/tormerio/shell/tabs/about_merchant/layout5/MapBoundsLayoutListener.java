/*
 * A one-shot layout listener: it waits until the map view has a size and the fragment's map
 * exists, then frames every point of the fragment.
 */
package cn.tormerio.shell.tabs.about_merchant.layout5;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Once the map view has its size, fits the camera to the fragment's points, with a margin.
 */
final class MapBoundsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final About_MerchantLayout5GoogleMapFragment fragment;
	private final View view;

	MapBoundsLayoutListener(About_MerchantLayout5GoogleMapFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		// A bounds update with padding needs a measured view, so while the view has no size or the
		// map is missing, the listener stays registered and tries again on the next layout pass.
		if (view.getWidth() == 0 || view.getHeight() == 0 || fragment.googleMap == null) {
			return;
		}
		// Removed before the update so the bounds are applied only once.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		// build() throws when no point was included, so fragment.points must hold at least one
		// point.
		for (LatLng point : fragment.points) {
			bounds.include(point);
		}
		// The 40 is the padding, in pixels, kept between the bounds and the view's edges.
		fragment.googleMap.a(CameraUpdateFactory.newLatLngBounds(bounds.build(), 40));
	}
}
