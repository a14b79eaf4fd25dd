/*
 * Opening the page posts tabs_getMember and fills the name and e-mail fields from the answer. The
 * button checks those fields and posts them to tabs_updateMember. Both answers reach one
 * httpRequestDidFinish, which tells them apart by the url's ending. A successful save stores the
 * name in loginFile and pops the page.
 */
package cn.tormerio.shell.tabs.member.layout1;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.utilities.AppUtil;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.JsonUtil;
import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * Shows the logged-in member's name and e-mail and saves them changed.
 */
public class MemberLayout1Fragment_UserInformation extends MemberLayout1FormFragment {

	@Override
	int getLayout() {
		return R.layout.fragment_tabs_member_layout1_user_information;
	}

	@Override
	int getTitleRes() {
		return R.string.change_member_information;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// super.onCreateView must run first, because it creates the request and the loading dialog
		// that post() uses.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("customizetabId", AppUtil.getMemberTabInfo(mContext).getCustomizeTabId());
		params.put("memberId", PreferencesUtil.get(mContext, "loginFile", "memberId", null, PreferencesUtil.STRING));
		post("tabs_getMember", params);
		return view;
	}

	@Override
	public void onClick(View v) {
		String name = required(R.id.member_layout1_information_name, R.string.micro_mall_username_is_empty);
		// The name may be at most 10 long by displayLength, so 11 or more is refused. The message
		// is built as label + "not exceed" + 10 + unit.
		if (name != null && AppsUtil.displayLength(name) > 10) {
			toast(resources.getString(R.string.micro_mall_change_username) + resources.getString(R.string.not_exceed) + 10
					+ resources.getString(R.string.ge_zifu), false);
			return;
		}
		// Each check runs only if the one before it passed, so a single message shows. A null
		// email here means an earlier check already failed and gave its reason.
		String email = name == null ? null : required(R.id.member_layout1_information_email, R.string.useremail_is_empty);
		if (email != null && !AppsUtil.isEmail(email)) {
			toast(resources.getString(R.string.email_is_ivail), false);
			return;
		}
		if (email == null) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", PreferencesUtil.get(mContext, "loginFile", "memberId", null, PreferencesUtil.STRING));
		params.put("surname", name);
		params.put("email", email);
		post("tabs_updateMember", params);
	}

	@Override
	void onSuccess(String url, JSONObject json) {
		PreferencesUtil.put(mContext, "loginFile", "savemUsername", field(R.id.member_layout1_information_name).getText().toString().trim(), PreferencesUtil.STRING);
		toast(resources.getString(R.string.sumbit_sucess), true);
		navigationFragment.pop();
	}

	/** The member fetched when the page opens fills the fields; the other answers are the save's. */
	@Override
	public void httpRequestDidFinish(AppsHttpRequest httprequest, String url, String responseString) {
		// Any other url, including the save's, takes the shared path: status 1 goes to onSuccess,
		// and anything else toasts the server's reason.
		if (!url.endsWith("tabs_getMember.action")) {
			super.httpRequestDidFinish(httprequest, url, responseString);
			return;
		}
		onCancelLoadingDialog();
		JSONObject json = JsonUtil.parseJSONObject(responseString);
		// A fetch answer that cannot be parsed leaves the fields as they were and shows no
		// message.
		if (json != null) {
			field(R.id.member_layout1_information_name).setText(json.optString("surname"));
			field(R.id.member_layout1_information_email).setText(json.optString("email"));
		}
	}
}
