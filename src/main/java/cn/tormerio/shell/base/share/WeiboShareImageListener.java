/*
 * Forwards the outcome of a Sina Weibo image post to the engine's handler. The no-argument
 * callback sends what = 1; the error callback sends what = -1 and also prints its stack trace.
 */
package cn.tormerio.shell.base.share;

import android.os.Message;

final class WeiboShareImageListener implements com.weibo.sdk.android.net.g {
	final WeiboEngine engine;

	WeiboShareImageListener(WeiboEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void a() {
		Message message = new Message();
        message.what = 1;
        engine.handler.sendMessage(message);
	}

	@Override
	public final void a(com.weibo.sdk.android.i e) {
		Message message = new Message();
        message.what = -1;
        engine.handler.sendMessage(message);
        e.printStackTrace();
	}
}
