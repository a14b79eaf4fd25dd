/*
 * Hands the order string to an AliPay object on its own thread and posts the string it returns to
 * the owner's handler as a message with what = 1.
 */
package cn.tormerio.shell.base.apliaykit;

import android.app.Activity;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

/**
 * 支付处理
 * 
 * 
 */
final class AliPayTask extends Thread {
	private final String orderInfo;
	final PayEngine owner;
	
	/**
	 * 支付
	 * @param engine
	 * @param order 订单信息
	 */
	AliPayTask(PayEngine engine, String order) {
		this.owner = engine;
		this.orderInfo = order;
	}
	
	@Override
	public final void run() {
		// PayEngine.context must be an Activity, or this cast throws ClassCastException.
		AliPay alipay = new AliPay(((Activity) PayEngine.context), owner.handler);
		String result = alipay.a(orderInfo);

        // 通知界面显示
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        owner.handler.sendMessage(message);
	}
}
