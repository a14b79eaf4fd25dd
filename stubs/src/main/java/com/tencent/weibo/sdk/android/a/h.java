// Stand-in for the Tencent Weibo SDK's posting API, under the names the code calls. A post made
// with a non-empty token is kept in posts and answered with a succeeded result; without one it is
// answered refused. Answers come on the main looper.
package com.tencent.weibo.sdk.android.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.b.e;

import java.util.ArrayList;
import java.util.List;

public class h {
	/** Every post made, oldest first. */
	public static final List<Post> posts = new ArrayList<Post>();
	private final com.tencent.weibo.sdk.android.b.a_2 account;

	public h(com.tencent.weibo.sdk.android.b.a_2 account) {
		this.account = account;
	}

	/** Posts text with a picture. */
	public void a(Context context, String text, String format, double longitude, double latitude, Bitmap picture,
			com.tencent.weibo.sdk.android.c.a_2 callback) {
		post(new Post(text, picture), callback);
	}

	/** Posts text alone. */
	public void a(Context context, String text, String format, double longitude, double latitude,
			com.tencent.weibo.sdk.android.c.a_2 callback) {
		post(new Post(text, null), callback);
	}

	private void post(Post post, final com.tencent.weibo.sdk.android.c.a_2 callback) {
		String token = account.getAccessToken();
		final boolean succeeded = token != null && token.length() > 0;
		if (succeeded) {
			posts.add(post);
		}
		new Handler(Looper.getMainLooper()).post(() -> callback.a(new e(succeeded)));
	}

	public static final class Post {
		public final String text;
		/** Null for a post without a picture. */
		public final Bitmap picture;

		Post(String text, Bitmap picture) {
			this.text = text;
			this.picture = picture;
		}
	}
}
