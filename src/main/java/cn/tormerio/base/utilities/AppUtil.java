package cn.tormerio.base.utilities;

import org.json.JSONObject;

import android.content.Context;
import android.graphics.Bitmap;

import cn.tormerio.base.vo.AppsFragmentInfo;

/** The login and tab helpers of AppsGlobals under the name the member page uses, with its other helpers. */
public class AppUtil extends AppsGlobals {

	/** Whether the member page shows the account a moment after a login instead of at once. */
	public static boolean delayPostLogin;

	public static AppsFragmentInfo getMicroMallTabInfo(Context context) {
		return AppsGlobals.getTabInfo(context, "micromall");
	}

	public static AppsFragmentInfo getMemberTabInfo(Context context) {
		return AppsGlobals.getTabInfo(context, "member");
	}

	public static AppsFragmentInfo getCardNoTabInfo(Context context) {
		return AppsGlobals.getTabInfo(context, "cardno");
	}

	public static JSONObject toJSONObject(String text) {
		return JsonUtil.parseJSONObject(text);
	}

	public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
		return BitmapUtils.transform(bitmap, radius);
	}
}
