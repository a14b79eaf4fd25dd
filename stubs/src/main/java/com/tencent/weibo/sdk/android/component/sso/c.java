// Stand-in for the Tencent Weibo SDK's sign-in token, under the names the code calls: a the access
// token, b its lifetime in seconds, c the refresh token, d the open id. A new one is freshly made.
package com.tencent.weibo.sdk.android.component.sso;

import java.util.UUID;

public class c {
	public final String a = UUID.randomUUID().toString();
	public final long b = 24 * 60 * 60;
	public final String c = UUID.randomUUID().toString();
	public final String d = UUID.randomUUID().toString().replace("-", "");
}
