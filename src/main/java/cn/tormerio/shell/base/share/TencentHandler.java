package cn.tormerio.shell.base.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the results of TencentWeiboEngine's SDK callbacks to its listener on the main thread.
 */
final class TencentHandler extends Handler {

	TencentHandler(TencentWeiboEngine engine) {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		ShareEngineBase.report(TencentWeiboEngine.listener, msg.what);
	}
}
