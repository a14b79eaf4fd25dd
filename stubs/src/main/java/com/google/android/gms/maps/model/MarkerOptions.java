// Stand-in for Google Maps' marker options, under the names the code calls: a(title), b(snippet),
// c() the position.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	private LatLng position;
	private String title;
	private String snippet;
	private BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions a(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions b(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public LatLng c() {
		return position;
	}

	String title() {
		return title;
	}

	String snippet() {
		return snippet;
	}

	BitmapDescriptor icon() {
		return icon;
	}
}
