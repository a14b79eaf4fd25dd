package cn.tormerio.shell.tabs.about_merchant.layout5;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

/**
 * Once the map view has its size, fits the camera to the fragment's points: centred between them,
 * at the largest zoom at which both show, with a margin.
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
		if (view.getWidth() == 0 || view.getHeight() == 0 || fragment.googleMap == null) {
			return;
		}
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		double north = -90, south = 90, east = -180, west = 180;
		for (LatLng point : fragment.points) {
			north = Math.max(north, point.latitude);
			south = Math.min(south, point.latitude);
			east = Math.max(east, point.longitude);
			west = Math.min(west, point.longitude);
		}
		// A world of 256 units at zoom 0, doubling with each zoom step; 20% of the view is margin.
		double lngZoom = log2(view.getWidth() * 0.8 * 360 / (256 * Math.max(east - west, 1e-6)));
		double latZoom = log2(view.getHeight() * 0.8 * 180 / (256 * Math.max(north - south, 1e-6)));
		float zoom = (float) Math.min(21, Math.min(lngZoom, latZoom));
		fragment.googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng((north + south) / 2, (east + west) / 2), zoom));
	}

	private static double log2(double value) {
		return Math.log(value) / Math.log(2);
	}
}
