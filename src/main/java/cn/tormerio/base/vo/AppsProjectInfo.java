/*
 * Builds on first call one shared copy of the app's id, merchant id and name from the settings
 * that AppsDataInfo loads; later calls return that copy.
 */
package cn.tormerio.base.vo;

import org.json.JSONObject;

import android.content.Context;

/**
 * The app's identity on the server, read from the settings file.
 */
public class AppsProjectInfo {

	private static AppsProjectInfo instance;

	public String appID;
	public String merchantID;
	private String appName;

	public static synchronized AppsProjectInfo getInstance(Context context) {
		if (instance == null) {
			// Throws IllegalStateException if the settings cannot be read; missing keys become
			// empty strings.
			JSONObject settings = AppsDataInfo.getInstance(context).settings;
			instance = new AppsProjectInfo();
			instance.appID = settings.optString("appID");
			instance.merchantID = settings.optString("merchantID");
			instance.appName = settings.optString("appName");
		}
		return instance;
	}

	public String getAppID() {
		return appID;
	}

	public String getAppName() {
		return appName;
	}
}
