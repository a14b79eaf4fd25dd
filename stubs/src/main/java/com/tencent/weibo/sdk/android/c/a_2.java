// Stand-in for the Tencent Weibo SDK's request callback, under the name the code calls: a(result)
// gets a com.tencent.weibo.sdk.android.b.e.
package com.tencent.weibo.sdk.android.c;

public interface a_2 {
	void a(Object result);
}
