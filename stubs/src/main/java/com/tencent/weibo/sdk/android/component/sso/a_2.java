// Stand-in for the Tencent Weibo SDK's single sign-on, under the names the code calls:
// a(Context, appId, redirectUrl, listener) registers the listener, a(Context, account) signs in,
// which always grants a new token to that listener on the main looper (false when none is
// registered).
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
	private static b_2 listener;

	private a_2() {
	}

	public static void a(Context context, long appId, String redirectUrl, b_2 listener) {
		a_2.listener = listener;
	}

	public static boolean a(Context context, String account) {
		final b_2 registered = listener;
		if (registered == null) {
			return false;
		}
		new Handler(Looper.getMainLooper()).post(() -> registered.a(new c()));
		return true;
	}
}
