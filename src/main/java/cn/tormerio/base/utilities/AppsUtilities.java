package cn.tormerio.base.utilities;

import android.content.Context;

/** Makes objects by class name, and the app's strings. */
public class AppsUtilities {

	/** A new object of the named class, made with the constructor of these types; null when it cannot be. */
	public static Object createInstance(String className, Class<?>[] types, Object[] args) {
		try {
			return Class.forName(className).getConstructor(types).newInstance(args);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getString(Context context, int resId) {
		return AppsResourceUtil.getString(context, resId);
	}
}
