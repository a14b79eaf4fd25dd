// Stand-in for the Alipay SDK's payment entry, under the names the code calls. No payment service
// can be reached here, so a(order) never pays: it answers UNPAID at once, for every order.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	public static final String UNPAID = "unpaid";

	public AliPay(Activity activity, Handler handler) {
	}

	public String a(String order) {
		return UNPAID;
	}
}
