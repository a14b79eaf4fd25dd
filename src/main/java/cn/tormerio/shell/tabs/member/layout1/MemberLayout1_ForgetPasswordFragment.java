/*
 * Posts the phone, the e-mail and a new password, with the app's id, to tabs_forgetPassword. On
 * success the phone and password are saved under loginFile as the login name and password, then a
 * toast shows and the page pops.
 */
package cn.tormerio.shell.tabs.member.layout1;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.view.View;

import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * Sets a new password for a member who forgot it, known by the phone and e-mail registered.
 */
public class MemberLayout1_ForgetPasswordFragment extends MemberLayout1FormFragment {

	@Override
	int getLayout() {
		return R.layout.fragment_tabs_member_layout1_forget_password;
	}

	@Override
	int getTitleRes() {
		return R.string.forget_password_title;
	}

	@Override
	public void onClick(View v) {
		String phone = required(R.id.member_layout1_forget_phone, R.string.phone_number_is_empty);
		String email = phone == null ? null : required(R.id.member_layout1_forget_email, R.string.useremail_is_empty);
		// Each field is read only if the one before it gave a value, so only the first failure
		// shows a message, and a null password means stop.
		String password = email == null ? null : newPassword(R.id.member_layout1_new_password, R.id.member_layout1_sure_password);
		if (password == null) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("projectId", AppsProjectInfo.getInstance(mContext).appID);
		params.put("mobilePhone", phone);
		params.put("email", email);
		params.put("password", password);
		post("tabs_forgetPassword", params);
	}

	@Override
	void onSuccess(String url, JSONObject json) {
		PreferencesUtil.put(mContext, "loginFile", "loginName", field(R.id.member_layout1_forget_phone).getText().toString().trim(), PreferencesUtil.STRING);
		// Both values are read back from the fields after the answer arrives; they are not kept
		// from the click.
		PreferencesUtil.put(mContext, "loginFile", "password", field(R.id.member_layout1_new_password).getText().toString().trim(), PreferencesUtil.STRING);
		toast(resources.getString(R.string.sumbit_sucess), true);
		navigationFragment.pop();
	}
}
