package cn.tormerio.shell.tabs.member.layout1;

import java.util.Map;

import org.json.JSONObject;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.HttpRequestCallback;
import cn.tormerio.base.utilities.JsonUtil;
import cn.tormerio.base.views.AppsToastView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * A member form page in the way of the register page: its button checks the fields, posts them to
 * an action of the server and tells the answer; status 1 is handed to onSuccess, a refusal shows
 * the server's reason.
 */
abstract class MemberLayout1FormFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestCallback,
		LoadingDialogListener {

	Context mContext;
	Resources resources;
	AppsHttpRequest request;
	LoadingDialog loginDialog;
	AppsToastView mToastView;
	View rootView;

	/** The page's layout, holding a button member_form_sumbit. */
	abstract int getLayout();

	abstract int getTitleRes();

	/** The server's answer with status 1 to the post to this url. */
	abstract void onSuccess(String url, JSONObject json);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayout(), container, false);
		mContext = getActivity();
		resources = mContext.getResources();
		request = new AppsHttpRequest(mContext);
		loginDialog = new LoadingDialog(mContext, this);
		mToastView = new AppsToastView(mContext);
		mToastView.setDuration(Toast.LENGTH_SHORT);
		mToastView.setGravity(Gravity.CENTER, 0, 0);
		rootView.findViewById(R.id.member_form_sumbit).setOnClickListener(this);
		return rootView;
	}

	EditText field(int id) {
		return (EditText) rootView.findViewById(id);
	}

	/** The text of the field; shows the message when it is empty (then null). */
	String required(int id, int emptyMessage) {
		String text = field(id).getText().toString().trim();
		AppsUtil.hideSoftInput(mContext, field(id).getWindowToken());
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(mContext, resources.getString(emptyMessage), Toast.LENGTH_SHORT).show();
			return null;
		}
		return text;
	}

	/** A new password and its confirmation, checked as the register page checks them; else null. */
	String newPassword(int passwordId, int sureId) {
		String password = required(passwordId, R.string.password_is_empty);
		if (password == null) {
			return null;
		}
		if (AppsUtil.textLength(password) < 6 || AppsUtil.textLength(password) > 16) {
			Toast.makeText(mContext, resources.getString(R.string.password_too_short), Toast.LENGTH_SHORT).show();
			return null;
		}
		String sure = required(sureId, R.string.sure_password_is_empty);
		if (sure != null && !password.equals(sure)) {
			Toast.makeText(mContext, resources.getString(R.string.passwor_invail), Toast.LENGTH_SHORT).show();
			return null;
		}
		return sure == null ? null : password;
	}

	/** Posts the parameters to /Apps123/<action>.action and returns the url it answers under. */
	String post(String action, Map<String, Object> params) {
		String url = AppsDataInfo.getInstance(mContext).getServer() + "/Apps123/" + action + ".action";
		loginDialog.show(AppsUtil.getString(mContext, R.string.sumbiting));
		request.post(this, url, params);
		return url;
	}

	void toast(String message, boolean success) {
		mToastView.setMessage(message);
		mToastView.setSuccess(success);
		mToastView.show();
	}

	public void httpRequestDidFail(AppsHttpRequest httprequest, String url) {
		onCancelLoadingDialog();
		toast(resources.getString(R.string.sumbit_faile), false);
	}

	public void httpRequestDidFinish(AppsHttpRequest httprequest, String url, String responseString) {
		onCancelLoadingDialog();
		JSONObject json = JsonUtil.parseJSONObject(responseString);
		if (json != null && json.optInt("status") == 1) {
			onSuccess(url, json);
			return;
		}
		String reason = json == null ? null : json.optString("reason", null);
		toast(TextUtils.isEmpty(reason) ? resources.getString(R.string.sumbit_faile) : reason, false);
	}

	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(resources.getString(getTitleRes()));
	}
}
