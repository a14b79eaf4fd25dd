package cn.tormerio.base.utilities;

import android.content.Context;
import android.text.TextUtils;

/** Text helpers under the names the share page uses. */
public class TextUtil {

	public static String getString(Context context, int resId) {
		return AppsResourceUtil.getString(context, resId);
	}

	public static int getWordCount(String text) {
		return StringUtil.getTextLength(text);
	}

	public static boolean isEmpty(String text) {
		return TextUtils.isEmpty(text);
	}
}
