// Stand-in for the Baidu map SDK's transit route result: one plan with one line from start to end.
package com.baidu.mapapi.search;

public class MKTransitRouteResult extends MKRouteResult<MKTransitRoutePlan> {

	MKTransitRouteResult(MKPlanNode start, MKPlanNode end) {
		super(start, end, new MKTransitRoutePlan(start.pt, end.pt));
	}
}
