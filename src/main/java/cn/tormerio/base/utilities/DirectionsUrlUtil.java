package cn.tormerio.base.utilities;

import com.google.android.gms.maps.model.LatLng;

import cn.tormerio.base.vo.AppsDataInfo;

/** The address of the driving route between two points, asked of the app's server. */
public class DirectionsUrlUtil {

	/** The tab screen read the settings when the app started, so they are had without a context. */
	public static String getUrl(LatLng from, LatLng to) {
		return AppsDataInfo.getInstance(null).getServer() + "/maps/api/directions/json?origin=" + from.latitude + ","
				+ from.longitude + "&destination=" + to.latitude + "," + to.longitude + "&mode=driving";
	}
}
