package cn.tormerio.shell.tabs.cardno.layout1.company;

import com.baidu.mapapi.map.MKMapViewListener;

/**
 * The branch map's view listener; the page needs none of the map's events.
 */
final class MapRegisterListener implements MKMapViewListener {

	final CardNoLayout1CompanyMapFragment fragment;

	MapRegisterListener(CardNoLayout1CompanyMapFragment fragment) {
		this.fragment = fragment;
	}
}
