package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the member refresh broadcast: the pre-deposit page reloads the member when it shows next.
 */
final class MemberRefreshReceiver extends BroadcastReceiver {

	final CardNoLayout1FragmentCodePre fragment;

	MemberRefreshReceiver(CardNoLayout1FragmentCodePre fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.isRefreash = true;
	}
}
