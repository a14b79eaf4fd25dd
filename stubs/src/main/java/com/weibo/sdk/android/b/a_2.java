// Stand-in for the Sina Weibo SDK's token keeper, under the names the code calls: a(Context, token)
// keeps the token in the app's preferences, b(Context) reads it back (null if none), a(Context)
// drops it.
package com.weibo.sdk.android.b;

import android.content.Context;
import android.content.SharedPreferences;

public class a_2 {
	private static final String FILE = "weibo_token";

	private a_2() {
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static void a(Context context, com.weibo.sdk.android.a_2 token) {
		preferences(context).edit().putString("token", token.getToken())
				.putLong("expiresTime", token.getExpiresTime()).putString("uid", token.getUid()).commit();
	}

	public static com.weibo.sdk.android.a_2 b(Context context) {
		SharedPreferences preferences = preferences(context);
		String token = preferences.getString("token", null);
		if (token == null) {
			return null;
		}
		long secondsLeft = (preferences.getLong("expiresTime", 0) - System.currentTimeMillis()) / 1000;
		return new com.weibo.sdk.android.a_2(token, String.valueOf(secondsLeft), preferences.getString("uid", null));
	}

	public static void a(Context context) {
		preferences(context).edit().clear().commit();
	}
}
