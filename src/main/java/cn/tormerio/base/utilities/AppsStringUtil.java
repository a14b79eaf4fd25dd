package cn.tormerio.base.utilities;

import android.content.Context;

/** StringUtil's HTML helpers under the names the branch page uses. */
public class AppsStringUtil {

	public static String getString(Context context, int resId) {
		return AppsResourceUtil.getString(context, resId);
	}

	public static String getDisplayHtml(String html) {
		return StringUtil.htmlToText(html);
	}

	public static String toggleHtml(String text) {
		return StringUtil.cleanText(text);
	}
}
