/*
 * Shows the card usage instructions as HTML in a WebView, and sets a fixed title each time it
 * resumes.
 */
package cn.tormerio.shell.tabs.cardno.layout1;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * 会员卡详情
 * 
 */
@SuppressLint("ValidFragment")
public class CardNoLayout1FragmentVipDesc extends AppsNormalFragment {
	private String mCarNo;
	private WebView mWebView;

	public CardNoLayout1FragmentVipDesc() {
		super();
	}

	public CardNoLayout1FragmentVipDesc(AppsRootFragment navigationFragment,
			int curLocation) {
		super(navigationFragment, curLocation);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_cardno_layout1_vip_desc, container,
				false);
		// Arguments must be set before display. The HTML comes from key mCarNo, which the card
		// screen fills only when the card has instructions.
		mCarNo = getArguments().getString("mCarNo");
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView) {
		mWebView = (WebView) rootView.findViewById(R.id.vip_webview);
		// Rendered as text/html in UTF-8, with empty base and history URLs.
		mWebView.loadDataWithBaseURL("", mCarNo, "text/html", "UTF-8", "");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 设置标题
		setTitle("会员卡使用说明");
	}
}
