// Stand-in for the Baidu map SDK's walking route result: one straight route from start to end.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult extends MKRouteResult<MKRoutePlan> {

	MKWalkingRouteResult(MKPlanNode start, MKPlanNode end) {
		super(start, end, new MKRoutePlan(MKRoute.between(start.pt, end.pt)));
	}
}
