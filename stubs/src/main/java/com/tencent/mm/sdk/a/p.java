// Stand-in for the WeChat SDK's API factory, under the names the code calls: b(Context, appId) makes
// the API object f.
package com.tencent.mm.sdk.a;

import android.content.Context;

public class p {

	private p() {
	}

	public static f b(Context context, String appId) {
		return new f(context);
	}
}
