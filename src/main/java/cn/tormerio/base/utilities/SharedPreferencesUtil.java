package cn.tormerio.base.utilities;

import android.content.Context;

/** PreferencesUtil under the name its callers use. */
public class SharedPreferencesUtil extends PreferencesUtil {

	public static void putValue(Context context, String file, String key, Object value, int type) {
		put(context, file, key, value, type);
	}
}
