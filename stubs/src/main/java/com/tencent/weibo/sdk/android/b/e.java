// Stand-in for the Tencent Weibo SDK's request result, under the names the code calls: a() the
// request was refused (no valid token), c() it succeeded.
package com.tencent.weibo.sdk.android.b;

public class e {
	private final boolean succeeded;

	public e(boolean succeeded) {
		this.succeeded = succeeded;
	}

	public boolean a() {
		return !succeeded;
	}

	public boolean c() {
		return succeeded;
	}
}
