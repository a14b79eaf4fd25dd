/*
 * Reads a string by id from the context's resources.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

/** The app's string resources. */
public class AppsResourceUtil {

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}
}
