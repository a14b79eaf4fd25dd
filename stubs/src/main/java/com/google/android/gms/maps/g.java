// Stand-in for Google Maps' info window click listener, under the name the code calls: the map
// calls a() when its shown info window is tapped.
package com.google.android.gms.maps;

public interface g {
	void a();
}
