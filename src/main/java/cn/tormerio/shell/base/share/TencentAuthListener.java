/*
 * Handles the outcomes of the Tencent single sign-on started by TencentWeiboEngine.authorize,
 * working through the engine's static context and listener. The two no-argument callbacks open the
 * Authorize screen, and the error callback reports -1 to the listener. The token callback stores
 * the token's fields under named keys and then calls onShareStart.
 */
package cn.tormerio.shell.base.share;

import android.content.Intent;

import com.tencent.weibo.sdk.android.component.Authorize;

final class TencentAuthListener implements com.tencent.weibo.sdk.android.component.sso.b_2 {
	final TencentWeiboEngine engine;

	TencentAuthListener(TencentWeiboEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void a() {
		Intent intent = new Intent(TencentWeiboEngine.context, Authorize.class);
		TencentWeiboEngine.context.startActivity(intent);
	}

	@Override
	public final void a(int error_code, String error_message) {
		ShareEngineBase.report(TencentWeiboEngine.listener, -1); // the sign-in failed
	}

	@Override
	public final void b() {
		Intent intent = new Intent(TencentWeiboEngine.context, Authorize.class);
		TencentWeiboEngine.context.startActivity(intent);
	}

	@Override
	public final void a(com.tencent.weibo.sdk.android.component.sso.c token) {
		//保存访问凭证
		com.tencent.weibo.sdk.android.a.b.j.a(TencentWeiboEngine.context, "ACCESS_TOKEN", token.a);
		com.tencent.weibo.sdk.android.a.b.j.a(TencentWeiboEngine.context, "EXPIRES_IN", String.valueOf(token.b));
		com.tencent.weibo.sdk.android.a.b.j.a(TencentWeiboEngine.context, "OPEN_ID", token.d);
		com.tencent.weibo.sdk.android.a.b.j.a(TencentWeiboEngine.context, "REFRESH_TOKEN", token.c);
		com.tencent.weibo.sdk.android.a.b.j.a(TencentWeiboEngine.context, "CLIENT_ID",
				com.tencent.weibo.sdk.android.a.b.j.a().getProperty("APP_KEY"));
		// Stored as whole seconds, e.g. 5999 ms becomes 5.
		com.tencent.weibo.sdk.android.a.b.j.a(TencentWeiboEngine.context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));

		com.tencent.weibo.sdk.android.a.b.j.a(TencentWeiboEngine.context, "ACCESS_TOKEN");
		// The listener may have been cleared by a destroyed screen, hence the null check.
		if(null != TencentWeiboEngine.listener) {
			TencentWeiboEngine.listener.onShareStart();
		}
	}
}
