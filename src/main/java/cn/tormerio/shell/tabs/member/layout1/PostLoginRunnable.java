package cn.tormerio.shell.tabs.member.layout1;

import android.view.View;

/**
 * After a login, shows the account page and fetches the member.
 */
public class PostLoginRunnable implements Runnable {

	final MemberLayout1Fragment fragment;

	public PostLoginRunnable(MemberLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.LoginView.setVisibility(View.GONE);
		fragment.OperationAccoutView.setVisibility(View.VISIBLE);
		fragment.initData();
	}
}
