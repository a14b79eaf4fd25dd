// Stand-in for the Sina Weibo SDK's sign-in listener, under the names the code calls: a(Bundle)
// signed in, b() cancelled, a(i) failed, a(h) the sign-in page failed.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface d_2 {
	void a(Bundle values);

	void b();

	void a(i e);

	void a(h e);
}
