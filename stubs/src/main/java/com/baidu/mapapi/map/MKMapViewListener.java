// Stand-in for the Baidu map SDK's map-view listener: the stand-in MapView tells it when its camera
// has moved. Listeners implement what they need.
package com.baidu.mapapi.map;

public interface MKMapViewListener {
	default void onMapMoveFinish() {
	}
}
