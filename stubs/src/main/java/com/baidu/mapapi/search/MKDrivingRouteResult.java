// Stand-in for the Baidu map SDK's driving route result: one straight route from start to end.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult extends MKRouteResult<MKRoutePlan> {

	MKDrivingRouteResult(MKPlanNode start, MKPlanNode end) {
		super(start, end, new MKRoutePlan(MKRoute.between(start.pt, end.pt)));
	}
}
