/*
 * Dialog button listener whose single button dismisses the dialog and then pops the fragment's
 * navigation stack, so the user leaves the current page. Positive, negative and cancel do nothing.
 */
package cn.tormerio.shell.tabs.micromall.layout1.order;

import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.DialogButtonListener;

final class DetailPopListener implements DialogButtonListener{

	final MicroMallLayout1OrderDetailFragment fragment;
	private final AppsDialog dialog;
	DetailPopListener(MicroMallLayout1OrderDetailFragment fragment, AppsDialog dialog) {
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
		fragment.navigationFragment.pop();
	}

	@Override
	public final void onCancel() {
		
	}
}
