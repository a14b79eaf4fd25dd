package cn.tormerio.shell.base.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the results of WeChatEngine's SDK callbacks to its listener on the main thread.
 */
final class WeChatHandler extends Handler {

	WeChatHandler(WeChatEngine engine) {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		ShareEngineBase.report(WeChatEngine.listener, msg.what);
	}
}
