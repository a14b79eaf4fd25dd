package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.AsyncHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * The exchange reply: status 1 is done, so the member pages are told to reload the score and the
 * page goes back to the points page; otherwise the server's reason (or a plain failure) is shown.
 */
final class ExchangeResultCallback implements HttpRequestListener {

	final CardNoLayout1FragmentCodeChange fragment;

	ExchangeResultCallback(CardNoLayout1FragmentCodeChange fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFail(AsyncHttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
		fragment.showAlert(fragment.context.getString(R.string.carno_exchange_failed));
	}

	@Override
	public void httpRequestDidFinish(AsyncHttpRequest request, String url, String response) {
		fragment.onCancelLoadingDialog();
		JSONObject result = AppsUtils.parseJson(response);
		if (result != null && result.optInt("status") == 1) {
			fragment.context.sendBroadcast(new Intent("mircroMember" + AppsProjectInfo.getInstance(fragment.context).appID));
			Toast.makeText(fragment.context, R.string.carno_exchange_done, Toast.LENGTH_SHORT).show();
			fragment.navigationFragment.pop();
		} else {
			String reason = result != null ? result.optString("reason") : "";
			fragment.showAlert(reason.length() > 0 ? reason : fragment.context.getString(R.string.carno_exchange_failed));
		}
	}
}
