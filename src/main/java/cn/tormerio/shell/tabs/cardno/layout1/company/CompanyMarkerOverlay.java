/*
 * Map overlay that keeps its marker items in its own list and gives them to the Baidu
 * ItemizedOverlay base class through size and createItem. A tap on an item is consumed without any
 * further action. A tap elsewhere on the map goes to the base handler and is reported as not
 * handled.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承ItemizedOverlay实现一个覆盖物类，管理和显示一组Overlay
 */
final class CompanyMarkerOverlay extends ItemizedOverlay {

	static PopupOverlay popupOverlay = null;
	public List items = new ArrayList();
	private Context context = null;
	private Button button = null;
	Toast toast = null;

	/**
	 * 构造函数，传入drawable对象及MapView对象
	 * 
	 * @param defaultMarker
	 */
	public CompanyMarkerOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);

	}

	/**
	 * 创建对应index位置的OverlayItem
	 */
	@Override
	protected OverlayItem createItem(int index) {
		// The index must be below size(), and items must hold OverlayItem values or the cast
		// fails.
		return (OverlayItem) items.get(index);
	}

	@Override
	protected boolean onTap(int index) {
		return true;
	}

	/**
	 * 点击地图时交给父类处理，并返回false
	 */
	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {

		super.onTap(pt, mapView);
		// Returning false leaves the map tap available to other handlers.
		return false;
	}

	/** Keeps the item in the list that size() and createItem() serve. */
	@Override
	public void addItem(OverlayItem item) {
		items.add(item);
	}

	@Override
	public int size() {
		return items.size();
	}

}
