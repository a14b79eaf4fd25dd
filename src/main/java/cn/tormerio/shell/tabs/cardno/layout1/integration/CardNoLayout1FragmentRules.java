/*
 * Shows the member card explanation. onCreateView posts appId to mctab_getPreExisting, and the
 * preMoney rule HTML from the reply is loaded into a WebView. A new request is sent each time the
 * view is created, and each reply replaces rules. onResume only sets the title.
 */
package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsResourceUtil;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.CarMemberRules;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡说明类
 **/
public class CardNoLayout1FragmentRules extends AppsNormalFragment implements HttpRequestListener,
		LoadingDialogListener {

	private WebView rulesWebView;
	private Context context;
	// 服务器的主地址
	private String serverUrl;
	// 请求支付说明的地址
	private String requestUrl;
	AppsHttpRequest request;
	private CarMemberRules rules;
	protected AppsLoadingDialog loginDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tabs_cardno_layout1_rules, container, false);
		context = getActivity();
		
		// The context, dialog and server URL are set here, just before the request below uses
		// them.
		loginDialog = new AppsLoadingDialog(context, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		rulesWebView = (WebView) rootView.findViewById(R.id.rules_webview);
		// request survives view recreation and is reused; only the params and URL are rebuilt.
		if (request == null) {
			request = new AppsHttpRequest(context);
		}

		Map params = new HashMap();
		// Same endpoint and parameters as CardNoLayout1FragmentIntegralRule.
		params.put("appId", AppsProjectInfo.getInstance(context).appID);
		params.put("jsoncallback", "apps123callback");
		requestUrl = new StringBuffer().append(serverUrl)
				.append("/Apps123/mctab_getPreExisting.action").toString();
		if (loginDialog != null) {
			loginDialog.showLoading(AppsResourceUtil.getString(context, R.string.str_loading));
		}
		request.sendRequest(this, requestUrl, params);
		return rootView;
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest apps123request, String urlstr) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest apps123request, String urlstr,
			String dataJson) {
		onCancelLoadingDialog();

		/*
		 * 网络请求后，解析数据并显示在界面上
		 */
		if (!TextUtils.isEmpty(dataJson)) {
			// An empty or null reply is ignored and the WebView stays blank; only a JSONException
			// from parsing is caught.
			try {
				JSONObject dataJsons = AppsUtil.parseJson(dataJson);
				rules = CarMemberRules.createFromJSON(dataJsons);
				// Loaded with a null base URL, as text/html in UTF-8.
				// CardNoLayout1FragmentIntegralRule shows getScoreRule from the same endpoint
				// instead.
				rulesWebView.loadDataWithBaseURL(null, rules.getPreMoneyRule(), "text/html", "UTF-8",
						null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}

	}

	@Override
	public void onResume() {

		super.onResume();
		this.setTitle(getResources().getString(R.string.car_no_preexisting));

	}

}
