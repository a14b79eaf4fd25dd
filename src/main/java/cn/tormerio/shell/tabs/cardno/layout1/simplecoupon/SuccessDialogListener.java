/*
 * Listener for the dialog shown after a coupon is used successfully: pressing the single button
 * closes it, and the extra, negative and positive buttons do nothing.
 */
package cn.tormerio.shell.tabs.cardno.layout1.simplecoupon;

import cn.tormerio.base.views.AppsAlertDialog;
import cn.tormerio.base.views.AppsDialogListener;

final class SuccessDialogListener implements AppsDialogListener {

	final CardNoLayout1FragmentSimpleCouponDetail detail;

	private final AppsAlertDialog dialog;

	SuccessDialogListener(CardNoLayout1FragmentSimpleCouponDetail detail, AppsAlertDialog dialog) {
		this.detail = detail;
		this.dialog = dialog;
	}

	@Override
	public void onExtraClick() {
	}

	@Override
	public void onSingleClick() {
		dialog.close();
	}

	@Override
	public void onNegativeClick() {
	}

	@Override
	public void onPositiveClick() {
	}

}
