// Stand-in for the Baidu map SDK's transit plan: walk to a stop a fifth of the way along, ride one
// line to a stop four fifths along, walk to the end.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKTransitRoutePlan extends MKRoutePlan {
	private final MKLine line;

	MKTransitRoutePlan(GeoPoint start, GeoPoint end) {
		this(start, MKRoute.along(start, end, 0.2), MKRoute.along(start, end, 0.8), end);
	}

	private MKTransitRoutePlan(GeoPoint start, GeoPoint on, GeoPoint off, GeoPoint end) {
		super(MKRoute.through(start, on, off, end));
		line = new MKLine(on, off);
	}

	public int getNumLines() {
		return 1;
	}

	public MKLine getLine(int index) {
		return MKRoutePlan.single(line, index);
	}

	public String getContent() {
		return line.getTip();
	}
}
