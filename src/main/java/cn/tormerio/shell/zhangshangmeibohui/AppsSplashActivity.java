package cn.tormerio.shell.zhangshangmeibohui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.PreferencesUtil;

/**
 * The launcher: measures the screen, keeps the member's last known position for the map pages
 * (cache.data UserLocationLatitude/UserLocationLongitude) and opens the tab screen.
 */
public class AppsSplashActivity extends Activity {

	public static int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		try {
			Location location = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			if (location != null) {
				PreferencesUtil.put(this, "cache.data", "UserLocationLatitude", String.valueOf(location.getLatitude()), PreferencesUtil.STRING);
				PreferencesUtil.put(this, "cache.data", "UserLocationLongitude", String.valueOf(location.getLongitude()), PreferencesUtil.STRING);
			}
		} catch (SecurityException e) {
			// no position without the location permission: the maps show the merchant alone
		}
		startActivity(new Intent(this, AppsFragmentContainerActivity.class));
		finish();
	}
}
