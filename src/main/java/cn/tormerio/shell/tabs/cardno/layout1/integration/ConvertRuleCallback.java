package cn.tormerio.shell.tabs.cardno.layout1.integration;

import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.AsyncHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.nh.CarNoRule;

/**
 * The exchange rule reply: keeps the rule and shows it; when the user asked to exchange
 * (isShow), the exchange is sent with the loading dialog still up.
 */
final class ConvertRuleCallback implements HttpRequestListener {

	final CardNoLayout1FragmentCodeChange fragment;
	private final boolean isShow;

	ConvertRuleCallback(CardNoLayout1FragmentCodeChange fragment, boolean isShow) {
		this.fragment = fragment;
		this.isShow = isShow;
	}

	@Override
	public void httpRequestDidFail(AsyncHttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(AsyncHttpRequest request, String url, String response) {
		try {
			CarNoRule rule = CarNoRule.createFromJSON(AppsUtils.parseJson(response));
			if (rule != null) {
				fragment.convertRule = rule;
				fragment.updateViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isShow && fragment.convertRule != null) {
			fragment.submitChange();
		} else {
			fragment.onCancelLoadingDialog();
		}
	}
}
