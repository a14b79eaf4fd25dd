package cn.tormerio.base.utilities;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.vo.AppsFragmentInfo;

/** AppsUtil under the name the micro-mall, card and message pages use, with their other helpers. */
public class AppsUtils extends AppsUtil {

	/** The tab root whose pages are shown, as the micro-mall registers it while it lives. */
	public static AppsRootFragment navigation;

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

	public static void registerNavigation(AppsRootFragment root, Context context) {
		navigation = root;
	}

	public static void unregisterNavigation(AppsRootFragment root, Context context) {
		if (navigation == root) {
			navigation = null;
		}
	}
}
