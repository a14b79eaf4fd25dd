/*
 * Fetches the app's data from mctab_getPreExisting once and shows its score-rule HTML in a
 * WebView. onCreate prepares the context, dialog and server URL. onResume sends the request while
 * preExisting is null and otherwise redraws from it. httpRequestDidFinish parses the reply and
 * calls showScoreRule.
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
import cn.tormerio.base.vo.nh.CarNoPreExisting;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 积分规则类
 **/
public class CardNoLayout1FragmentIntegralRule extends AppsNormalFragment implements HttpRequestListener,
		LoadingDialogListener {

	/** 视图view对象 */
	private View rootView;
	/** 网络请求队列对象 */
	AppsHttpRequest request;
	/** Context对象 */
	private Context context;
	/** 服务器地址 */
	private String serverUrl;
	/** 网络请求地址 */
	private String requestUrl;
	/** 加载框 */
	protected AppsLoadingDialog loginDialog;
	/** 积分规则类 */
	private CarNoPreExisting preExisting;
	/** 显示积分规则的WebView */
	private WebView scoreRuleWebView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tabs_cardno_layout1_view_rule, container,
				false);

		scoreRuleWebView = (WebView) rootView.findViewById(R.id.car_no_webview);

		return rootView;
	}

	public void onCreate(Bundle savedInstanceState) {
		// These fields are set before super.onCreate, and onResume reads all three.
		context = getActivity();
		loginDialog = new AppsLoadingDialog(context, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		super.onCreate(savedInstanceState);
	}

	public void onResume() {
		// The request is sent only until a reply has been parsed. A failed or unparsable reply
		// leaves preExisting null, so the next resume tries again.
		if (preExisting == null) {
			request = new AppsHttpRequest(getActivity());
			Map params = new HashMap();
			// Same endpoint and parameters as CardNoLayout1FragmentRules.
			params.put("appId", AppsProjectInfo.getInstance(context).appID);
			params.put("jsoncallback", "apps123callback");
			requestUrl = new StringBuffer().append(serverUrl)
					.append("/Apps123/mctab_getPreExisting.action").toString();

			if (loginDialog != null) {
				loginDialog.showLoading(AppsResourceUtil.getString(context, R.string.str_loading));
			}

			request.sendRequest(this, requestUrl, params);
		} else {
			showScoreRule();
		}
		super.onResume();
		this.setTitle(context.getResources().getString(R.string.car_no_code_resules));
	}

	/**
	 * 网络请求失败时取消加载框
	 */
	@Override
	public void httpRequestDidFail(AppsHttpRequest apps123request, String urlstr) {
		onCancelLoadingDialog();

	}

	/**
	 * 加载网络请求返回的积分
	 */
	@Override
	public void httpRequestDidFinish(AppsHttpRequest apps123request, String urlstr,
			String dataJson) {
		onCancelLoadingDialog();
		// Replies aren't matched by URL; this fragment sends only one kind of request.
		if (!TextUtils.isEmpty(dataJson) && dataJson != null) {
			try {

				JSONObject dataObject = AppsUtil.parseJson(dataJson);
				if (null != dataObject) {

					preExisting = CarNoPreExisting.createFromJSON(dataObject);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If parsing throws, preExisting keeps what it held, and it is shown only when
			// non-null.
			if (preExisting != null) {
				showScoreRule();
			}
		}

	}

	/**
	 * 取消加载框
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}

	}

	/**
	 * 显示文本
	 */
	private void showScoreRule() {

		// Loads the HTML string directly with an empty base URL, as text/html in UTF-8. It needs
		// both the WebView from onCreateView and a non-null preExisting.
		scoreRuleWebView.loadDataWithBaseURL("", preExisting.getScoreRule(), "text/html", "UTF-8",
				"");
	}
}
