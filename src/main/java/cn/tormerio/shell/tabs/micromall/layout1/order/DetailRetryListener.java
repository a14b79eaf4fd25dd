package cn.tormerio.shell.tabs.micromall.layout1.order;

import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.DialogButtonListener;

/**
 * Positive dismisses the dialog and cancels the order (status 5). Negative and cancel only
 * dismiss, and the single button does nothing.
 */
final class DetailRetryListener implements DialogButtonListener{

	final MicroMallLayout1OrderDetailFragment fragment;
	private final AppsDialog dialog;

	DetailRetryListener(MicroMallLayout1OrderDetailFragment fragment, AppsDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onPositiveClick() {
		dialog.dismissDialog();
		MicroMallLayout1OrderDetailFragment.quitOrder(fragment, fragment.orderId);
	}

	@Override
	public final void onNegativeClick() {
		dialog.dismissDialog();
	}

	@Override
	public final void onSingleButtonClick() {
		
	}

	@Override
	public final void onCancel() {
		dialog.dismissDialog();
	}
	
}
