// Stand-in for Google Maps' map object, under the names the code calls: it keeps its markers,
// lines, camera and listeners. A marker's a() shows its info window (the adapter f's view, or the
// title and snippet) in the middle of the map fragment's view; a tap on that window calls g.
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	private static final float MAX_ZOOM = 21f;
	private final SupportMapFragment fragment;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	private LatLng target;
	private float zoom;
	private f infoWindowAdapter;
	private g infoWindowClickListener;
	private Marker infoWindowMarker;
	private View infoWindow;

	GoogleMap(SupportMapFragment fragment) {
		this.fragment = fragment;
	}

	/** Settings of the real map that the stand-in has no use for. */
	public void c() {
	}

	public void d() {
	}

	/** Sets the listener for taps on the info window. */
	public void a(g listener) {
		infoWindowClickListener = listener;
	}

	/** Sets the info window adapter. */
	public void a(f adapter) {
		infoWindowAdapter = adapter;
	}

	/** Moves the camera. A bounds update fits the bounds into the map view (a 256-pixel square before layout). */
	public void a(CameraUpdate update) {
		if (update.bounds == null) {
			target = update.target;
			zoom = update.zoom;
			return;
		}
		View view = fragment.getView();
		int width = view != null && view.getWidth() > 0 ? view.getWidth() : 256;
		int height = view != null && view.getHeight() > 0 ? view.getHeight() : 256;
		LatLngBounds bounds = update.bounds;
		double scale = Math.min(Math.max(1, width - 2 * update.padding) / (bounds.northeast.longitude - bounds.southwest.longitude),
				Math.max(1, height - 2 * update.padding) / (bounds.northeast.latitude - bounds.southwest.latitude));
		target = bounds.getCenter();
		zoom = (float) Math.min(MAX_ZOOM, Math.log(scale * 360 / 256) / Math.log(2));
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
	}

	/** Clears the map: markers, lines and the info window. */
	public void b() {
		markers.clear();
		polylines.clear();
		hideInfoWindow();
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public List<PolylineOptions> getPolylines() {
		return polylines;
	}

	public LatLng getCameraTarget() {
		return target;
	}

	public float getCameraZoom() {
		return zoom;
	}

	public Marker getInfoWindowMarker() {
		return infoWindowMarker;
	}

	/** Called by Marker.a(). The window shows only while the fragment has its view. */
	public void showInfoWindow(Marker marker) {
		hideInfoWindow();
		infoWindowMarker = marker;
		ViewGroup frame = (ViewGroup) fragment.getView();
		if (frame == null) {
			return;
		}
		infoWindow = infoWindowAdapter != null ? infoWindowAdapter.a() : null;
		if (infoWindow == null) {
			TextView text = new TextView(frame.getContext());
			text.setBackgroundColor(0xFFFFFFFF);
			text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
			infoWindow = text;
		}
		if (infoWindow.getParent() != null) {
			((ViewGroup) infoWindow.getParent()).removeView(infoWindow);
		}
		infoWindow.setOnClickListener(v -> {
			if (infoWindowClickListener != null) {
				infoWindowClickListener.a();
			}
		});
		frame.addView(infoWindow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	private void hideInfoWindow() {
		if (infoWindow != null && infoWindow.getParent() != null) {
			((ViewGroup) infoWindow.getParent()).removeView(infoWindow);
		}
		infoWindow = null;
		infoWindowMarker = null;
	}
}
