// Stand-in for the Sina Weibo SDK's sign-in entry, under the names the code calls. Signing in
// (a(Context, d_2)) always grants a new token, valid for a day, and hands it to the listener's
// a(Bundle) on the main looper with the keys access_token, expires_in and uid.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.UUID;

public class b_2 {
	private static final int LIFETIME_SECONDS = 24 * 60 * 60;

	private b_2() {
	}

	public static b_2 a(String appKey, String redirectUrl) {
		return new b_2();
	}

	public void a(Context context, final d_2 listener) {
		final Bundle values = new Bundle();
		values.putString("access_token", UUID.randomUUID().toString());
		values.putString("expires_in", String.valueOf(LIFETIME_SECONDS));
		values.putString("uid", String.valueOf(Math.abs(new Random().nextLong())));
		new Handler(Looper.getMainLooper()).post(() -> listener.a(values));
	}
}
