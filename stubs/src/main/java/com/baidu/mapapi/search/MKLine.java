// Stand-in for the Baidu map SDK's transit line of a plan: where to get on and off, and a tip.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKLine {
	/** Metres between two stops. */
	private static final int STOP_SPACING = 800;
	private final MKPlanNode on = new MKPlanNode();
	private final MKPlanNode off = new MKPlanNode();

	MKLine(GeoPoint on, GeoPoint off) {
		this.on.pt = on;
		this.off.pt = off;
	}

	public MKPlanNode getGetOnStop() {
		return on;
	}

	public MKPlanNode getGetOffStop() {
		return off;
	}

	public int getNumViaStops() {
		return 1 + (int) (MKRoute.distance(on.pt, off.pt) / STOP_SPACING);
	}

	public String getTip() {
		return "乘坐1路，经过" + getNumViaStops() + "站";
	}
}
