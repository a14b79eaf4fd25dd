package cn.tormerio.base.vo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;

/**
 * The app's settings, read once from assets/projectinfo/settings.json: the server address, the skin
 * and the tab list. The system property apps.server, where set, gives the server address instead.
 */
public class AppsDataInfo {

	public static final String SETTINGS = "projectinfo/settings.json";

	private static AppsDataInfo instance;

	final JSONObject settings;
	private final List<AppsFragmentInfo> tabs = new ArrayList<AppsFragmentInfo>();

	private AppsDataInfo(JSONObject settings) {
		this.settings = settings;
		JSONArray list = settings.optJSONArray("tabs");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject tab = list.optJSONObject(i);
			AppsFragmentInfo info = new AppsFragmentInfo();
			info.setCustomizeTabId(tab.optString("customizeTabId"));
			info.setSysTabName(tab.optString("sysTabName"));
			info.setLayout(tab.optString("layout"));
			info.setTitle(tab.optString("title"));
			info.setFragmentClass(tab.optString("fragment"));
			tabs.add(info);
		}
	}

	public static synchronized AppsDataInfo getInstance(Context context) {
		if (instance == null) {
			try {
				InputStream in = context.getAssets().open(SETTINGS);
				byte[] data = new byte[in.available()];
				int read = 0;
				while (read < data.length) {
					read += in.read(data, read, data.length - read);
				}
				in.close();
				instance = new AppsDataInfo(new JSONObject(new String(data, "UTF-8")));
			} catch (Exception e) {
				throw new IllegalStateException("cannot read " + SETTINGS, e);
			}
		}
		return instance;
	}

	public String getServer() {
		return System.getProperty("apps.server", settings.optString("server"));
	}

	/** The tabs of the settings, in the order of the tab bar. */
	public List<AppsFragmentInfo> getTabs() {
		return tabs;
	}

	/** The first tab of this kind (sysTabName), or null. */
	public AppsFragmentInfo getTab(String sysTabName) {
		for (AppsFragmentInfo tab : tabs) {
			if (tab.getSysTabName().equals(sysTabName)) {
				return tab;
			}
		}
		return null;
	}

	/** The micro-mall tab, whose id the product lists send. */
	public AppsFragmentInfo getMicroMall_for_ProductList() {
		return getTab("micromall");
	}

	public String getNavigationBarBackground() {
		return settings.optJSONObject("skin").optString("navigationBarBackground");
	}

	public String getSkinPath() {
		return settings.optJSONObject("skin").optString("skinPath");
	}

	public String getBackIcon() {
		return settings.optJSONObject("skin").optString("backIcon");
	}

	public String getHomePageSkin() {
		return settings.optJSONObject("skin").optString("homePageSkin");
	}
}
