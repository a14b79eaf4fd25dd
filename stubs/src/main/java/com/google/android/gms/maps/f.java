// Stand-in for Google Maps' info window adapter, under the name the code calls: a() gives the view
// the map shows as a marker's info window (null for the map's own).
package com.google.android.gms.maps;

import android.view.View;

public interface f {
	View a();
}
