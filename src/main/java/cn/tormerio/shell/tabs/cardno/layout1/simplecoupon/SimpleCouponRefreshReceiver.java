/*
 * Sets both refresh flags on the given CardNoLayout1FragmentSimpleCoupon to true for any broadcast
 * it receives; it doesn't check the intent's action or extras.
 */
package cn.tormerio.shell.tabs.cardno.layout1.simplecoupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SimpleCouponRefreshReceiver extends BroadcastReceiver {

	final CardNoLayout1FragmentSimpleCoupon coupon;

	SimpleCouponRefreshReceiver(CardNoLayout1FragmentSimpleCoupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.coupon.isUserRefreash = true;
		this.coupon.isCan_Not_User_Refreash = true;
	}
}
