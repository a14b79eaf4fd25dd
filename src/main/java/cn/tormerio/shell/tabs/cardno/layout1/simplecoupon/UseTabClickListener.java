/*
 * A click stores tab() as the fragment's status and has the fragment show that tab. Subclasses
 * override only tab().
 */
package cn.tormerio.shell.tabs.cardno.layout1.simplecoupon;

import android.view.View;

/**
 * Switches the coupon list to the usable coupons.
 */
class UseTabClickListener implements View.OnClickListener {

	final CardNoLayout1FragmentSimpleCoupon fragment;

	UseTabClickListener(CardNoLayout1FragmentSimpleCoupon fragment) {
		this.fragment = fragment;
	}

	int tab() {
		return CardNoLayout1FragmentSimpleCoupon.Can_Use;
	}

	@Override
	public void onClick(View v) {
		fragment.status = tab();
		fragment.SettingSelectStatus(fragment.status);
	}
}
