/*
 * Handles the two-button confirmation opened from the detail fragment's onClick. Cancel only
 * closes the dialog, while confirm closes it, disables the use button and calls useCoupon, whose
 * result arrives in the fragment's HTTP callbacks.
 */
package cn.tormerio.shell.tabs.cardno.layout1.simplecoupon;

import cn.tormerio.base.views.AppsAlertDialog;
import cn.tormerio.base.views.AppsDialogListener;

final class ConfirmUseDialogListener implements AppsDialogListener {

	final CardNoLayout1FragmentSimpleCouponDetail detail;

	private final AppsAlertDialog dialog;

	ConfirmUseDialogListener(CardNoLayout1FragmentSimpleCouponDetail detail, AppsAlertDialog dialog) {
		this.detail = detail;
		this.dialog = dialog;
	}

	@Override
	public void onExtraClick() {
	}

	@Override
	public void onSingleClick() {
	}

	@Override
	public void onNegativeClick() {
		dialog.close();
	}

	@Override
	public void onPositiveClick() {
		dialog.close();
		// Disabled before sending so a second tap cannot submit twice. A failed use re-enables
		// it.
		detail.useButton.setEnabled(false);

		detail.useCoupon();
	}

}
