package cn.tormerio.shell.tabs.member.layout1;

import cn.tormerio.base.views.AppsDialog;

/**
 * Closes the dialog telling that a photo result could not be handled.
 */
public class ResultFailDialogListener extends MessageDialogListener {

	public ResultFailDialogListener(MemberLayout1Fragment fragment, AppsDialog dialog) {
		super(fragment, dialog);
	}
}
