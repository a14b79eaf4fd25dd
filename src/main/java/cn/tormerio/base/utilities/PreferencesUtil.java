package cn.tormerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in a shared-preferences file, by file and key, read back with a default. The type
 * code tells how a value is stored: BOOLEAN (2) or STRING (5).
 */
public class PreferencesUtil {

	public static final int BOOLEAN = 2;
	public static final int STRING = 5;

	public static Object get(Context context, String file, String key, Object defaultValue, int type) {
		SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		if (type == BOOLEAN) {
			return preferences.getBoolean(key, defaultValue != null && (Boolean) defaultValue);
		}
		return preferences.getString(key, (String) defaultValue);
	}

	public static Object getValue(Context context, String file, String key, Object defaultValue, int type) {
		return get(context, file, key, defaultValue, type);
	}

	public static void put(Context context, String file, String key, Object value, int type) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		if (type == BOOLEAN) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, value == null ? null : String.valueOf(value));
		}
		editor.commit();
	}
}
