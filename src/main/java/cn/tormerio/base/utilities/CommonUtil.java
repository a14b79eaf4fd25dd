/*
 * Static helpers under the names the member page uses; each one hands its arguments on to a shared
 * helper.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.IBinder;

/** Small helpers under the names the member page uses. */
public class CommonUtil {

	public static String getResString(Context context, int resId) {
		return AppsResourceUtil.getString(context, resId);
	}

	public static void hideSoftInput(Context context, IBinder windowToken) {
		CommonUtils.hideSoftInput(context, windowToken);
	}

	/**
	 * Gives StringUtil's width of the text, so it always agrees with getLength below.
	 */
	public static int getCharLength(String text) {
		return StringUtil.getWidth(text);
	}

	public static int getLength(String text) {
		return StringUtil.getWidth(text);
	}

	/**
	 * Null when createInstance cannot build the object.
	 */
	public static Object newInstance(String className, Class<?>[] types, Object[] args) {
		return AppsUtilities.createInstance(className, types, args);
	}
}
