/*
 * An ItemizedOverlay that draws each of its items with the given marker drawable on the given
 * Baidu map view.
 */
package cn.tormerio.shell.tabs.about_merchant.layout5;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

/**
 * The company's marker on the Baidu map.
 */
final class CompanyOverlay extends ItemizedOverlay<OverlayItem> {

	CompanyOverlay(About_MerchantLayout5MapFragment fragment, Drawable marker, MapView mapView) {
		super(marker, mapView);
	}
}
