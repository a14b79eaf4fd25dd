// Stand-in for the Baidu map SDK's transit overlay: it keeps a transit plan and draws its route as
// the route overlay does.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends RouteOverlay {
	private MKTransitRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
		super(activity, mapView);
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
		setData(plan.getRoute(0));
	}

	public MKTransitRoutePlan getPlan() {
		return plan;
	}
}
