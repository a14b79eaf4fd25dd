/*
 * Places a phone call to the branch at the captured row position, reading its number from the
 * adapter's list at the time of the click.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.vo.CarMemberPageinfoVO;

final class CompanyPhoneCallListener implements View.OnClickListener {
	final CardNoLayout1CompanyListAdapter adapter;
	private final int position;

	CompanyPhoneCallListener(CardNoLayout1CompanyListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		// Nothing happens when the list is null or the number is empty. The position must still be
		// within the list's range.
		if ((adapter.list != null) && (!TextUtils.isEmpty(((CarMemberPageinfoVO) adapter.list.get(position)).getPhone()))) {
			// ACTION_CALL dials straight away rather than opening the dialer, and it needs the
			// call permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ((CarMemberPageinfoVO) adapter.list.get(position)).getPhone()));
			adapter.context.startActivity(intent);
		}
	}
}
