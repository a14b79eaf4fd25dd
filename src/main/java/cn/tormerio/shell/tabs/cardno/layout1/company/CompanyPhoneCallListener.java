package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.vo.CarMemberPageinfoVO;

/**
 * Calls the phone number of the branch at the captured position. ACTION_CALL dials directly and
 * needs the CALL_PHONE permission.
 */
final class CompanyPhoneCallListener implements View.OnClickListener {
	final CardNoLayout1CompanyListAdapter adapter;
	private final int position;

	CompanyPhoneCallListener(CardNoLayout1CompanyListAdapter paramCardNoLayout1CompanyListAdapter, int paramInt) {
		adapter = paramCardNoLayout1CompanyListAdapter;
		position = paramInt;
	}

	public final void onClick(View paramView) {
		// A null list or an empty phone number makes the click do nothing.
		if ((adapter.list != null) && (!TextUtils.isEmpty(((CarMemberPageinfoVO) adapter.list.get(position)).getPhone()))) {
			Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + ((CarMemberPageinfoVO) adapter.list.get(position)).getPhone()));
			adapter.context.startActivity(localIntent);
		}
	}
}
