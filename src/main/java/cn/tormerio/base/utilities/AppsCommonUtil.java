/*
 * Static helpers under the names the product detail and card pages use; each one hands its
 * arguments to a single helper and returns that helper's result.
 */
package cn.tormerio.base.utilities;

import org.json.JSONObject;

import android.content.Context;
import android.graphics.Bitmap;

/** Helpers under the names the product detail and card pages use. */
public class AppsCommonUtil {

	public static String getUnitName(String unit, String unitText) {
		return UnitUtil.getUnitName(unit, unitText);
	}

	public static String htmlToText(String html) {
		return StringUtil.htmlToText(html);
	}

	public static String formatText(String text) {
		return StringUtil.cleanText(text);
	}

	public static int getTextLength(String text) {
		return StringUtil.getTextLength(text);
	}

	/**
	 * Null when the class or a public constructor with these parameter types cannot be found or
	 * throws, because createInstance catches every exception.
	 */
	public static Object newInstance(String className, Class<?>[] types, Object[] args) {
		return AppsUtilities.createInstance(className, types, args);
	}

	public static String getString(Context context, int resId) {
		return AppsResourceUtil.getString(context, resId);
	}

	public static JSONObject parseJson(String text) {
		return JsonUtil.parseJSONObject(text);
	}

	/**
	 * Gives a new ARGB_8888 bitmap of the same size and leaves the input as it is.
	 */
	public static Bitmap transformBitmap(Bitmap bitmap, int radius) {
		return BitmapUtils.transform(bitmap, radius);
	}

	/**
	 * Gives back the very same bitmap object, since processBitmap returns its argument untouched.
	 */
	public static Bitmap prepareBitmap(Bitmap bitmap) {
		return AppsUtil.processBitmap(bitmap);
	}
}
