package cn.tormerio.shell.tabs.micromall.layout1.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that an order's status changed (the order detail sends it after a cancel), so the order
 * list loads page 1 again when it shows next.
 */
final class OrderStatusReceiver extends BroadcastReceiver {
	final MicroMallLayout1OrderFragment fragment;

	OrderStatusReceiver(MicroMallLayout1OrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.isRefreash = true;
	}
}
