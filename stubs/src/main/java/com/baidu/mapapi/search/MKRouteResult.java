// Stand-in for what the Baidu map SDK's route search results share: the start and end asked for
// and the plans found (here always one).
package com.baidu.mapapi.search;

public abstract class MKRouteResult<P extends MKRoutePlan> {
	private final MKPlanNode start;
	private final MKPlanNode end;
	private final P plan;

	MKRouteResult(MKPlanNode start, MKPlanNode end, P plan) {
		this.start = start;
		this.end = end;
		this.plan = plan;
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKPlanNode getEnd() {
		return end;
	}

	public int getNumPlan() {
		return 1;
	}

	public P getPlan(int index) {
		return MKRoutePlan.single(plan, index);
	}
}
