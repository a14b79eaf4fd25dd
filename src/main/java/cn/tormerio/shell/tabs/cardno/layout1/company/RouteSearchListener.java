/*
 * Receives route search results for the map fragment and draws them. Driving, walking and transit
 * results each clear every overlay on the fragment's map, including the branch marker, then draw
 * the first plan's route, refresh the map and move the view. Failures show a short toast. The
 * other callbacks are empty. Because the listener reads the fragment's mapView, results that
 * arrive after onDestroy has nulled it are not drawn.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

// 路线检索监听
public class RouteSearchListener implements MKSearchListener {

	final CardNoLayout1CompanyMapFragment fragment;

	public RouteSearchListener(CardNoLayout1CompanyMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {

	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int iError) {

		// 错误码为4时不做处理
		if (iError == 4) {

			// Error 4 returns silently, with no toast, unlike every other driving error.
			return;
		}
		if ((iError == 0)&&(res!=null)) {
			if ((fragment.mapView != null)
					&& (fragment.mapView.getOverlays() != null)) {
				fragment.routeOverlay = new RouteOverlay(
						fragment.getActivity(), fragment.mapView);
				// Only route 0 of plan 0 is drawn, and any other plans are ignored.
				fragment.routeOverlay.setData(res.getPlan(0).getRoute(0));
				fragment.mapView.getOverlays().clear();
				fragment.mapView.getOverlays().add(
						fragment.routeOverlay);
				fragment.mapView.refresh();
				// The zoom fits the route's latitude and longitude spans in microdegrees, and then
				// the view pans to the route's end point.
				fragment.mapView.getController().zoomToSpan(
						fragment.routeOverlay.getLatSpanE6(),
						fragment.routeOverlay.getLonSpanE6());
				fragment.mapView.getController().animateTo(
						res.getEnd().pt);
			}
		} else {
			// This toast also shows for error 0 with a null result. A success while the map is
			// gone shows nothing at all.
			Toast.makeText(fragment.context, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
		}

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
	public void onGetTransitRouteResult(MKTransitRouteResult res,
			int iError) {
		if(iError == 0 && res != null){
				// As for driving, a result that arrives after the map is destroyed draws nothing.
				if (fragment.mapView == null) {
					return;
				}
					fragment.transitOverlay = new TransitOverlay(fragment.getActivity(), fragment.mapView);
					MKTransitRoutePlan mkplan =res.getPlan(0);
					MKLine mkline =mkplan.getLine(0);
					String tip =mkline.getTip();
					Toast.makeText(fragment.context, tip, Toast.LENGTH_LONG).show();
					fragment.transitOverlay.setData(res.getPlan(0));
					fragment.mapView.getOverlays().clear();
					fragment.mapView.getOverlays().add(fragment.transitOverlay);
					fragment.mapView.refresh();
					// Transit and walking routes pan to the start point, while driving pans to the
					// end point.
					fragment.mapView.getController().animateTo(res.getStart().pt);
			}else{
				Toast.makeText(fragment.context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			}
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int iError) {

		// Unlike driving, every error here, including 4, shows the toast.
		if (iError != 0 || res == null) {
			Toast.makeText(fragment.context, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
			return;
		}

		RouteOverlay routeOverlay = new RouteOverlay(fragment.getActivity(),
				fragment.mapView);

		if ((fragment.mapView == null)
				|| (fragment.mapView.getOverlays() == null)) {
			return;
		}
		// The overlay is a local variable, so walking leaves the fragment's routeOverlay
		// unchanged.
		routeOverlay.setData(res.getPlan(0).getRoute(0));

		fragment.mapView.getOverlays().clear();
		fragment.mapView.getOverlays().add(routeOverlay);
		fragment.mapView.refresh();

		fragment.mapView.getController().zoomToSpan(
				routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
		fragment.mapView.getController().animateTo(res.getStart().pt);

	}

}
