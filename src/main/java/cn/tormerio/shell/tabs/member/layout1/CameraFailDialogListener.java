package cn.tormerio.shell.tabs.member.layout1;

import cn.tormerio.base.views.AppsDialog;

/**
 * Closes the dialog telling that taking a photo failed.
 */
public class CameraFailDialogListener extends MessageDialogListener {

	public CameraFailDialogListener(MemberLayout1Fragment fragment, AppsDialog dialog) {
		super(fragment, dialog);
	}
}
