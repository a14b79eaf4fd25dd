package cn.tormerio.base.database;

import android.content.Context;

import cn.tormerio.base.utilities.JsonUtil;
import cn.tormerio.base.vo.nh.CompanyInfors;

/** CacheManager's stored replies as the company page keeps them: by URL and tab id. */
public class AppsCacheDatabase {

	private static final AppsCacheDatabase INSTANCE = new AppsCacheDatabase();

	public static AppsCacheDatabase getInstance() {
		return INSTANCE;
	}

	public void saveCache(Context context, String url, String tabId, String response) {
		CacheManager.saveCache(context, url, tabId, response);
	}

	/** The company of the reply kept for the URL and tab id, or null. */
	public CompanyInfors getCompanyInfors(Context context, String url, String tabId) {
		String response = CacheManager.readCache(context, url, tabId);
		try {
			return response == null ? null : CompanyInfors.createFromJSON(JsonUtil.parseJSONObject(response));
		} catch (Exception e) {
			return null;
		}
	}
}
