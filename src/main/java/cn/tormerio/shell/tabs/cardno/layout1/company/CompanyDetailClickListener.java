/*
 * Click listener bound to a detail adapter and a row position. When clicked, it reads the
 * adapter's photoHolder.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.view.View;

final class CompanyDetailClickListener implements View.OnClickListener {
	final CardNoLayout1CompanyDetilAdapter adapter;
	private final int position;

	CompanyDetailClickListener(CardNoLayout1CompanyDetilAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		// Nothing happens when photoHolder is null.
		if (adapter.photoHolder != null) {
			CompanyAdapterListener listener = adapter.photoHolder;
			int i = position;
		}
	}
}
