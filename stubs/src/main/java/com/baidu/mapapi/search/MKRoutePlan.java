// Stand-in for the Baidu map SDK's route plan: the routes of one way to go (here always one).
package com.baidu.mapapi.search;

public class MKRoutePlan {
	private final MKRoute route;

	MKRoutePlan(MKRoute route) {
		this.route = route;
	}

	public int getNumRoutes() {
		return 1;
	}

	public MKRoute getRoute(int index) {
		return single(route, index);
	}

	/** The stand-in's results hold one of each thing: index 0 is the only valid index. */
	static <T> T single(T item, int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException(index + " of 1");
		}
		return item;
	}
}
