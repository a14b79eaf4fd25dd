package cn.tormerio.base.utilities;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.vo.AppsFragmentInfo;

/** AppsUtil under the name the micro-mall, card and message pages use, with their other helpers. */
public class AppsUtils extends AppsUtil {

	public JSONArray parseJSONArray(String text) {
		return JsonUtil.parseJSONArray(text);
	}

	public static JSONArray parseJsonArray(String text) {
		return JsonUtil.parseJSONArray(text);
	}

	public static JSONArray toJSONArray(String text) {
		return JsonUtil.parseJSONArray(text);
	}

	public static JSONObject parseJsonObject(String text) {
		return JsonUtil.parseJSONObject(text);
	}

	public static JSONObject toJsonObject(String text) {
		return JsonUtil.parseJSONObject(text);
	}

	/** The text of an HTML message, in one line, for sharing. */
	public static String formatShareText(String html) {
		return StringUtil.cleanText(StringUtil.htmlToText(html));
	}

	public static void showNetworkError(Context context) {
		showNetworkUnavailable(context);
	}

	public static String getCurrencyText(String currency, Context context) {
		return CurrencyUtil.getCurrencySymbol(currency, context);
	}

	public static AppsFragmentInfo getCurrentTab(Context context) {
		return AppsGlobals.getCurrentFragmentInfo(context);
	}

	/**
	 * The micro-mall registers its root while its view lives; nothing in the app asks for it (pages
	 * reach their root through navigationFragment), so nothing is kept.
	 */
	public static void registerNavigation(AppsRootFragment root, Context context) {
	}

	public static void unregisterNavigation(AppsRootFragment root, Context context) {
	}
}
