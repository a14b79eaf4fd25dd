// Stand-in for the Tencent Weibo SDK's sign-in listener, under the names the code calls: a() the
// Tencent Weibo app is missing, a(code, message) failed, b() the app is too old, a(c) signed in.
package com.tencent.weibo.sdk.android.component.sso;

public interface b_2 {
	void a();

	void a(int errorCode, String errorMessage);

	void b();

	void a(c token);
}
