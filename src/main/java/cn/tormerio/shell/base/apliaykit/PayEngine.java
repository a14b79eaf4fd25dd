package cn.tormerio.shell.base.apliaykit;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * 支付宝支付: pays an order through Alipay on its own thread and tells the result.
 */
public final class PayEngine {
	private static PayEngine instance;
	/** The activity paying; AliPayTask hands it to the SDK. */
	static Context context;
	/** Gets the SDK's result string from AliPayTask. */
	final Handler handler = new PayHandler(this);
	/** The SDK's answer to the last payment. */
	String result;

	private PayEngine() {
	}

	public static PayEngine getInstance(Context context) {
		synchronized ("AppsPayEngine") {
			if (instance == null) {
				instance = new PayEngine();
			}
		}
		PayEngine.context = context;
		return instance;
	}

	/**
	 * 支付
	 * @param order 订单信息
	 */
	public void pay(String order) {
		new AliPayTask(this, order).start();
	}

	/** Keeps the SDK's answer and shows it. */
	void onPayResult(String result) {
		this.result = result;
		Toast.makeText(context, context.getResources().getString(R.string.pay_result, result), Toast.LENGTH_SHORT).show();
	}
}
