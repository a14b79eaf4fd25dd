package cn.tormerio.shell.base.apliaykit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands AliPayTask's result (what 1, the SDK's result string) to the engine on the main thread.
 */
final class PayHandler extends Handler {
	private final PayEngine engine;

	PayHandler(PayEngine engine) {
		super(Looper.getMainLooper());
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			engine.onPayResult((String) msg.obj);
		}
	}
}
