package cn.tormerio.shell.tabs.about_merchant.layout5;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.tormerio.base.utilities.DirectionsListener;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Draws the driving route of the directions reply on the full map: the start of each step of the
 * first route's first leg, then the end of the last step.
 */
final class DirectionsCallback implements DirectionsListener {
	private final About_MerchantLayout5GoogleMapFragment fragment;

	DirectionsCallback(About_MerchantLayout5GoogleMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDirections(String body) {
		ArrayList<LatLng> route = decode(body);
		if (route.size() > 1 && fragment.googleMap != null) {
			fragment.googleMap.addPolyline(new PolylineOptions().addAll(route));
		}
	}

	/** The route's points; none when the reply has no route. */
	static ArrayList<LatLng> decode(String body) {
		ArrayList<LatLng> route = new ArrayList<LatLng>();
		try {
			JSONObject reply = new JSONObject(body);
			if (!"OK".equals(reply.optString("status"))) {
				return route;
			}
			JSONArray steps = reply.getJSONArray("routes").getJSONObject(0).getJSONArray("legs").getJSONObject(0)
					.getJSONArray("steps");
			for (int i = 0; i < steps.length(); i++) {
				route.add(point(steps.getJSONObject(i).getJSONObject("start_location")));
			}
			if (steps.length() > 0) {
				route.add(point(steps.getJSONObject(steps.length() - 1).getJSONObject("end_location")));
			}
		} catch (JSONException e) {
			route.clear();
		}
		return route;
	}

	private static LatLng point(JSONObject location) throws JSONException {
		return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
	}
}
