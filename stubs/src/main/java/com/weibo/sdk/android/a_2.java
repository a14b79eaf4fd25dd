// Stand-in for the Sina Weibo SDK's access token, under the name the code calls: a token, its
// lifetime in seconds from now, and the user id. a() tells whether it is still valid.
package com.weibo.sdk.android;

public class a_2 {
	private final String token;
	private final long expiresTime;
	private final String uid;

	public a_2(String token, String expiresIn, String uid) {
		this.token = token;
		long seconds;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
			seconds = 0;
		}
		this.expiresTime = System.currentTimeMillis() + seconds * 1000;
		this.uid = uid;
	}

	public boolean a() {
		return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public String getUid() {
		return uid;
	}
}
