/*
 * Posts the member id saved under loginFile, with the old and new password, to
 * tabs_updatePassword. On success it saves the new password in loginFile, shows a toast and pops
 * the page.
 */
package cn.tormerio.shell.tabs.member.layout1;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.view.View;

import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * Changes the logged-in member's password: the old one, the new one twice.
 */
public class MemberLayout1Fragment_ChangePassword extends MemberLayout1FormFragment {

	/**
	 * The new password is kept from the click, so onSuccess saves the password that was sent
	 * rather than whatever the fields hold by then.
	 */
	private String newPassword;

	@Override
	int getLayout() {
		return R.layout.fragment_tabs_member_layout1_change_password;
	}

	@Override
	int getTitleRes() {
		return R.string.change_password;
	}

	@Override
	public void onClick(View v) {
		String oldPassword = required(R.id.member_layout1_old_password, R.string.old_password_is_empty);
		// The checks stop at the first failure, each showing its own message. Because of the
		// short-circuit, the new password is read only once the old one is present, and nothing is
		// posted unless all fields pass.
		if (oldPassword == null || (newPassword = newPassword(R.id.member_layout1_new_password, R.id.member_layout1_sure_password)) == null) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", PreferencesUtil.get(mContext, "loginFile", "memberId", null, PreferencesUtil.STRING));
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		post("tabs_updatePassword", params);
	}

	@Override
	void onSuccess(String url, JSONObject json) {
		PreferencesUtil.put(mContext, "loginFile", "password", newPassword, PreferencesUtil.STRING);
		toast(resources.getString(R.string.sumbit_sucess), true);
		navigationFragment.pop();
	}
}
