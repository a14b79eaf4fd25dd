// Stand-in for the Sina Weibo SDK's request listener, under the names the code calls: a() done,
// a(i) failed.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.i;

public interface g {
	void a();

	void a(i e);
}
