/*
 * Implements the Baidu search listener but acts only on driving results; every other kind of
 * search result is ignored.
 */
package cn.tormerio.shell.tabs.about_merchant.layout5;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 * Draws the driving route from the user to the company on the Baidu map, over the company's marker.
 */
final class RouteSearchListener implements MKSearchListener {
	private final About_MerchantLayout5MapFragment fragment;

	RouteSearchListener(About_MerchantLayout5MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		// A non-zero error code, a null result or a map view already set to null ends here, with
		// no message to the user.
		if (error != 0 || result == null || fragment.mapView == null) {
			return;
		}
		// Earlier overlays are not removed, so the company marker stays, and each further search
		// adds another route on top.
		RouteOverlay route = new RouteOverlay(fragment.getActivity(), fragment.mapView);
		// Only the first route of the first plan is drawn.
		route.setData(result.getPlan(0).getRoute(0));
		fragment.mapView.getOverlays().add(route);
		// refresh() redraws the map so that the added overlay appears.
		fragment.mapView.refresh();
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
	}
}
