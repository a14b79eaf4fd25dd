package cn.tormerio.base.database;

import android.content.Context;

import cn.tormerio.base.utilities.JsonUtil;
import cn.tormerio.base.vo.nh.Integral;

/** CacheManager's stored replies as the coupon page keeps them: by URL and coupon id. */
public class CacheDatabase extends CacheManager {

	public static void saveCoupon(Context context, String url, String couponId, String response) {
		saveCache(context, url, couponId, response);
	}

	/** The coupon of the reply kept for the URL and coupon id, or null. */
	public static Integral readCoupon(Context context, String url, String couponId) {
		String response = readCache(context, url, couponId);
		try {
			return response == null ? null : Integral.createFromJSON(JsonUtil.parseJSONObject(response));
		} catch (Exception e) {
			return null;
		}
	}
}
