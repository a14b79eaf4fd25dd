/*
 * Both buttons only dismiss the dialog. Subclasses use the fragment and dialog fields to add their
 * own actions, such as logging out or choosing a photo.
 */
package cn.tormerio.shell.tabs.member.layout1;

import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.DialogListener;

/**
 * The button of the member page's message dialog closes it.
 */
public class MessageDialogListener implements DialogListener {

	final MemberLayout1Fragment fragment;
	final AppsDialog dialog;

	public MessageDialogListener(MemberLayout1Fragment fragment, AppsDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
