// Stand-in for the Sina Weibo SDK's status API, under the names the code calls. A post with a
// valid token (and, for a picture post, a picture file that exists) is kept in posts and reported
// done; otherwise the listener gets a failure. Answers come on the main looper.
package com.weibo.sdk.android.a;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.i;
import com.weibo.sdk.android.net.g;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class a_2 {
	/** Every post made, oldest first. */
	public static final List<Post> posts = new ArrayList<Post>();
	private final com.weibo.sdk.android.a_2 token;

	public a_2(com.weibo.sdk.android.a_2 token) {
		this.token = token;
	}

	/** Posts text with the picture at picturePath. */
	public void a(String text, String picturePath, String latitude, String longitude, g listener) {
		post(new Post(text, picturePath), listener);
	}

	/** Posts text alone. */
	public void a(String text, String latitude, String longitude, g listener) {
		post(new Post(text, null), listener);
	}

	private void post(final Post post, final g listener) {
		final String refusal = token == null || !token.a() ? "the access token is missing or expired"
				: post.picturePath != null && !new File(post.picturePath).isFile() ? "no picture at " + post.picturePath : null;
		if (refusal == null) {
			posts.add(post);
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (refusal == null) {
				listener.a();
			} else {
				listener.a(new i(refusal));
			}
		});
	}

	public static final class Post {
		public final String text;
		/** Null for a post without a picture. */
		public final String picturePath;

		Post(String text, String picturePath) {
			this.text = text;
			this.picturePath = picturePath;
		}
	}
}
