// Stand-in for the Tencent Weibo SDK's sign-in page: it signs in at once, keeps the new token in the
// SDK's settings store (ACCESS_TOKEN, EXPIRES_IN, OPEN_ID, REFRESH_TOKEN) and closes.
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.a.b.j;
import com.tencent.weibo.sdk.android.component.sso.c;

public class Authorize extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c token = new c();
		j.a(this, "ACCESS_TOKEN", token.a);
		j.a(this, "EXPIRES_IN", String.valueOf(token.b));
		j.a(this, "OPEN_ID", token.d);
		j.a(this, "REFRESH_TOKEN", token.c);
		setResult(RESULT_OK);
		finish();
	}
}
