/*
 * Serves as the listener for the single button of an alert on the exchange page.
 */
package cn.tormerio.shell.tabs.cardno.layout1.integration;

import cn.tormerio.base.views.AppsAlertDialog;
import cn.tormerio.base.views.AppsDialogListener;

/**
 * Closes the exchange page's one-button alert.
 */
final class ChangeDialogCancelListener implements AppsDialogListener {

	final CardNoLayout1FragmentCodeChange fragment;
	private final AppsAlertDialog dialog;

	ChangeDialogCancelListener(CardNoLayout1FragmentCodeChange fragment, AppsAlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onSingleClick() {
		// The click only closes the alert and leaves the exchange page as it is.
		dialog.close();
	}
}
