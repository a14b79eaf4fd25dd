package cn.tormerio.shell.tabs.member.layout1;

import android.content.Context;
import android.content.Intent;

import cn.tormerio.base.utilities.AppUtil;
import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.vo.AppsProjectInfo;

/**
 * Confirming the logout dialog logs the member out and tells the pages listening for
 * "loginout" + appID; cancelling closes it.
 */
public class LogoutDialogListener extends MessageDialogListener {

	public LogoutDialogListener(MemberLayout1Fragment fragment, AppsDialog dialog) {
		super(fragment, dialog);
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		Context context = fragment.mContext;
		AppUtil.setLogin(false, context);
		context.sendBroadcast(new Intent("loginout" + AppsProjectInfo.getInstance(context).appID));
	}
}
