// Stand-in for the Tencent Weibo SDK's account, under the name the code calls: the access token the
// API posts with.
package com.tencent.weibo.sdk.android.b;

public class a_2 {
	private final String accessToken;

	public a_2(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
