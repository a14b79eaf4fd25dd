package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the city chosen on the city page ("choiceCity"): the branch list reloads from its first
 * page for that city when it shows next.
 */
final class CityChoiceReceiver extends BroadcastReceiver {

	final CardNoLayout1CompanyFragment fragment;

	CityChoiceReceiver(CardNoLayout1CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.city = intent.getStringExtra("city");
		fragment.cityId = intent.getIntExtra("id", 0);
		fragment.current = 1;
		fragment.isRefreash = true;
	}
}
