/*
 * Dialog button listener whose single button only dismisses the dialog. Positive, negative and
 * cancel do nothing, and the fragment reference is stored here but not read by any of these
 * methods.
 */
package cn.tormerio.shell.tabs.micromall.layout1.order;

import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.DialogButtonListener;

final class DetailDismissListener implements DialogButtonListener {

	final MicroMallLayout1OrderDetailFragment fragment;
	private final AppsDialog dialog;

	DetailDismissListener(MicroMallLayout1OrderDetailFragment fragment, AppsDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onPositiveClick() {
		
	}

	@Override
	public final void onNegativeClick() {
		
	}

	@Override
	public final void onSingleButtonClick() {
		dialog.dismissDialog();
	}

	@Override
	public final void onCancel() {
		
	}

}
