// Stand-in for the Baidu map SDK's search service, for routes only. Each search builds the route
// between the start and end nodes given (see MKRoute, MKTransitRoutePlan) and answers the listener
// on the main looper: the result with error 0, or null with NOT_FOUND when a node has no point.
// A search before init is refused with -1 and answers nothing.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

public class MKSearch {
	public static final int NOT_FOUND = 100;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/** The stand-in has one route whatever the policy. */
	public int setDrivingPolicy(int policy) {
		return 0;
	}

	public int setTransitPolicy(int policy) {
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKWalkingRouteResult result = found(start, end) ? new MKWalkingRouteResult(start, end) : null;
		return answer(() -> listener.onGetWalkingRouteResult(result, error(result)));
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKDrivingRouteResult result = found(start, end) ? new MKDrivingRouteResult(start, end) : null;
		return answer(() -> listener.onGetDrivingRouteResult(result, error(result)));
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		final MKTransitRouteResult result = found(start, end) ? new MKTransitRouteResult(start, end) : null;
		return answer(() -> listener.onGetTransitRouteResult(result, error(result)));
	}

	private static boolean found(MKPlanNode start, MKPlanNode end) {
		return start != null && end != null && start.pt != null && end.pt != null;
	}

	private static int error(Object result) {
		return result != null ? 0 : NOT_FOUND;
	}

	private int answer(Runnable call) {
		if (listener == null) {
			return -1;
		}
		new Handler(Looper.getMainLooper()).post(call);
		return 0;
	}
}
