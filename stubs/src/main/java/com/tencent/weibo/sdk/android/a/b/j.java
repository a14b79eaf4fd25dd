// Stand-in for the Tencent Weibo SDK's settings store, under the names the code calls: a(Context,
// key) reads a value kept in the app's preferences (null if none), a(Context, key, value) keeps one,
// a(Context) drops them all, and a() gives the SDK's configuration (empty here: no app key is set).
package com.tencent.weibo.sdk.android.a.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Properties;

public class j {
	private static final String FILE = "tencent_weibo";
	private static final Properties config = new Properties();

	private j() {
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static String a(Context context, String key) {
		return preferences(context).getString(key, null);
	}

	public static void a(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	public static void a(Context context) {
		preferences(context).edit().clear().commit();
	}

	public static Properties a() {
		return config;
	}
}
