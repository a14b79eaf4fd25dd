/*
 * A click on the single button closes the prompt dialog passed in at construction, and nothing
 * else on the page changes.
 */
package cn.tormerio.shell.tabs.cardno.layout1.integration;

import cn.tormerio.base.views.AppsPromptDialog;
import cn.tormerio.base.views.DialogListener;

/**
 * Closes the pre-deposit page's "recharge not supported" prompt.
 */
final class PreDialogCancelListener implements DialogListener {

	final CardNoLayout1FragmentCodePre fragment;
	private final AppsPromptDialog dialog;

	PreDialogCancelListener(CardNoLayout1FragmentCodePre fragment, AppsPromptDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onSingleClick() {
		dialog.close();
	}
}
