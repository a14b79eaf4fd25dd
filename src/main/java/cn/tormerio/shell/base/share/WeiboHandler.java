package cn.tormerio.shell.base.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the results of WeiboEngine's SDK callbacks to its listener on the main thread.
 */
final class WeiboHandler extends Handler {

	WeiboHandler(WeiboEngine engine) {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		ShareEngineBase.report(WeiboEngine.listener, msg.what);
	}
}
