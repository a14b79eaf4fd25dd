package cn.tormerio.shell.tabs.member.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Hears the member page's broadcasts: "loginout" + appID shows the login form again; the others
 * ("mircroMember" + appID, the member's points or money changed) have the member fetched anew.
 */
public class LoginBroadcastReceiver extends BroadcastReceiver {

	final MemberLayout1Fragment fragment;

	public LoginBroadcastReceiver(MemberLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().startsWith("loginout")) {
			fragment.mMemberVo = null;
			if (fragment.LoginView != null) {
				fragment.LoginView.setVisibility(View.VISIBLE);
				fragment.OperationAccoutView.setVisibility(View.GONE);
			}
		} else {
			fragment.isRefreash = true;
		}
	}
}
