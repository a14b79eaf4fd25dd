// Stand-in for Google Maps' support map fragment: a support-v4 Fragment that shows a plain view (a
// flat background, no tiles) and holds the GoogleMap stand-in, which shows its info window there.
// On a device whose Google Play services are missing or updating (a test sets servicesMissing),
// getMap() answers null, as the real one does.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
	public static boolean servicesMissing;
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		view.setBackgroundColor(0xFFDCE6D2);
		return view;
	}

	public GoogleMap getMap() {
		if (servicesMissing) {
			return null;
		}
		if (map == null) {
			map = new GoogleMap(this);
		}
		return map;
	}
}
