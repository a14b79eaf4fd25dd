package cn.tormerio.shell.tabs.cardno.layout1.simplecoupon;

/**
 * Switches the coupon list to the coupons that can no longer be used.
 */
final class UnUseTabClickListener extends UseTabClickListener {

	UnUseTabClickListener(CardNoLayout1FragmentSimpleCoupon fragment) {
		super(fragment);
	}

	@Override
	int tab() {
		return CardNoLayout1FragmentSimpleCoupon.Can_Not_Use;
	}
}
