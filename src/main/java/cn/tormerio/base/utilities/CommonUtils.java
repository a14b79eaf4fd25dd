package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

/** Small helpers under the names the micro-mall and card pages use; hides the soft keyboard. */
public class CommonUtils {

	public static boolean isEmpty(String text) {
		return TextUtils.isEmpty(text);
	}

	public static String getString(Context context, int resId) {
		return AppsResourceUtil.getString(context, resId);
	}

	public static Object newInstance(String className, Class<?>[] types, Object[] args) {
		return AppsUtilities.createInstance(className, types, args);
	}

	/** Hides the soft keyboard shown for the window of this token. */
	public static void hideSoftInput(Context context, IBinder windowToken) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, 0);
	}
}
