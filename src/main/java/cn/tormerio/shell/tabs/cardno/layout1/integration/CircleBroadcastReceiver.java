package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the member refresh broadcast ("mircroMember" + app id): the points page reloads the member
 * when it shows next.
 */
final class CircleBroadcastReceiver extends BroadcastReceiver {

	final CardNoLayout1FragmentCode fragment;

	CircleBroadcastReceiver(CardNoLayout1FragmentCode fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.isRefreash = true;
	}
}
