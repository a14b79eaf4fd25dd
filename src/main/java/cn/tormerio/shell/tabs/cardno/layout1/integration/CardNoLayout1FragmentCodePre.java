/*
 * Shows the member's preMoney amount and a paged list of money records, and reloads both on
 * request. onResume decides what to fetch: loadData posts to tabs_getMember for the member card,
 * and initData posts to mctab_getMoneyRecord for one page of records. Both send the memberId saved
 * under loginFile. httpRequestDidFinish routes each reply by comparing its URL with url or
 * memberUrl, then updates either the amount text or the list, the current page and isLastPage. The
 * pull-to-refresh list drives paging through onRefresh and onLoadMore, and a broadcast receiver is
 * registered in onCreate and removed in onDestroy.
 */
package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsPreferences;
import cn.tormerio.base.utilities.AppsResourceUtil;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.AppsPromptDialog;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.RefreshListItemClickListener;
import cn.tormerio.base.views.RefreshListListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.CarMemberPageinfo;
import cn.tormerio.base.vo.nh.MicroMallMemberVo;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡pre记录类
 */
@SuppressLint("ValidFragment")
public class CardNoLayout1FragmentCodePre extends AppsNormalFragment implements View.OnClickListener,
		HttpRequestListener, LoadingDialogListener, RefreshListItemClickListener, RefreshListListener {

	private View view;
	/** 会员卡pre记录列表 */
	private ArrayList carMemberMoneyRecordVO = new ArrayList();
	/** pre记录的adapter */
	private CardNoPreRecordAdapter mMemberLayout1CodePreAdapter;
	private Context mContext;
	/** 请求会员卡pre记录网络队列 */
	AppsHttpRequest request;
	/** pre记录的listview */
	private AppsRefreshListView CarNoMonerRecordListView;
	/** 请求会员卡pre记录网络地址 */
	private String url;
	/** 当前页面 */
	protected int current = 1;
	private Resources mResources;
	/** 服务器路径 */
	private String ServerUrL;
	protected AppsLoadingDialog loginDialog;
	/**
	 * Set from each record reply: true once the loaded records reach the server's count.
	 * onLoadMore does nothing while it is true, and onResume reapplies it to the list view.
	 */
	private boolean isLastPage;
	private TextView showMoney;
	/**
	 * Member card from the last tabs_getMember reply; while it is non-null and no refresh is asked
	 * for, onResume redraws the amount from it instead of requesting it again.
	 */
	private MicroMallMemberVo mMemberVo;
	private TextView rulesText;
	/** 更新pre显示的广播 */
	private BroadcastReceiver circleBroadcastReceiver;
	/** 侦听页面刷新的变量 */
	public boolean isRefreash = false;
	private LinearLayout topUpMoney;
	/** 会员信息的地址 */
	private String memberUrl;
	/**
	 * Kept apart from request, which serves the record pages; loadData creates it on first use and
	 * reuses it.
	 */
	AppsHttpRequest loadMoneyRequest;
	private LinearLayout mLinearLayoutRecharge;

	public CardNoLayout1FragmentCodePre() {

	}

	public CardNoLayout1FragmentCodePre(AppsRootFragment mRootFragment, int pageType) {
		super(mRootFragment, pageType);
	}

	/**
	 * 创建Fragment时调用
	 * 
	 * @param savedInstanceState
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The context is needed here already, because RegisterReeiverBoast uses it before
		// onCreateView runs.
		mContext = getActivity();
		RegisterReeiverBoast();
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_tabs_cardno_layout1_view_code_pre, container,
				false);
		mContext = getActivity();
		// Base address that initData and loadData append their action paths to, so neither may run
		// before onCreateView.
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		loginDialog = new AppsLoadingDialog(mContext, this);

		initView(view);

		return view;

	}

	private void initView(View view) {
		CarNoMonerRecordListView = (AppsRefreshListView) view
				.findViewById(R.id.car_no_code_integration_listView_pre);
		showMoney = (TextView) view.findViewById(R.id.car_no_code_use);
		rulesText = (TextView) view.findViewById(R.id.micro_mall_member_layout1_vip_adress);
		// 充值的按钮
		topUpMoney = (LinearLayout) view.findViewById(R.id.car_no_recharge);
		// 添加充值功能
		topUpMoney.setOnClickListener(this);
		rulesText.setOnClickListener(this);
		// Pull-up loading starts enabled; a record reply turns setLastPage on once every record is
		// loaded.
		CarNoMonerRecordListView.setPullLoadEnable(true);
		CarNoMonerRecordListView.prepareRefresh();
		CarNoMonerRecordListView.setRefreshListener(this);
		// The adapter is built over carMemberMoneyRecordVO, the same list that record replies
		// clear and append to.
		mMemberLayout1CodePreAdapter = new CardNoPreRecordAdapter(carMemberMoneyRecordVO, mContext);
		CarNoMonerRecordListView.setAdapter(mMemberLayout1CodePreAdapter);
		CarNoMonerRecordListView.setItemClickListener(this);
	}

	/**
	 * 这里只获取pre记录的列表
	 * 
	 */
	private void initData(int current) {
		// Builds the request for one page: the page number goes in current as text, so page 2
		// sends current=2, and type is fixed at 1. The reply's own current, not this argument,
		// becomes the fragment's page.
		if (request == null) {
			request = new AppsHttpRequest(mContext);
		}
		Map params = new HashMap();
		params.put("jsoncallback", "apps123callback");
		String memberId = (String) AppsPreferences.getValue(mContext, "loginFile", "memberId", null,
				AppsPreferences.STRING);
		params.put("memberId", memberId);
		params.put("type", "1");
		params.put("current", String.valueOf(current));
		// url is rebuilt on each call and must equal the address passed to sendRequest, because
		// httpRequestDidFinish matches replies against it.
		url = new StringBuffer().append(ServerUrL).append("/Apps123/mctab_getMoneyRecord.action")
				.toString();

		if (loginDialog != null) {
			loginDialog.showLoading(AppsResourceUtil.getString(mContext, R.string.str_loading));
		}
		request.sendRequest(this, url, params);
	}

	private void onRefresh(int page) {
		initData(page);
	}

	/**
	 * 加载卡片信息与pre记录
	 */
	@Override
	public void onResume() {
		// isRefreash reloads both the member and the records; the records block clears it.
		if (mMemberVo == null || isRefreash) {
			loadData();
		} else {
			showUserInformation();
		}
		// Records are fetched only when the list is empty or a refresh is asked for; otherwise the
		// held records are handed back to the adapter and the last-page state is restored on the
		// list view.
		if (carMemberMoneyRecordVO == null || carMemberMoneyRecordVO.size() <= 0 || isRefreash) {
			isRefreash = false;
			initData(current);
		} else {
			mMemberLayout1CodePreAdapter.notifyDataSetChanged();
			mMemberLayout1CodePreAdapter.setData(carMemberMoneyRecordVO);
			if (isLastPage) {
				CarNoMonerRecordListView.setLastPage(true);
			}
		}
		super.onResume();
		this.setTitle(getResources().getString(R.string.car_no_change_pre_title));
	}

	/**
	 * 刷新卡片信息
	 * 
	 */
	public void showUserInformation() {
		if (mMemberVo != null) {
			// A missing or empty preMoney shows 0.0; otherwise the text is parsed as a float, so
			// "12.5" shows 12.5 and "100" shows 100.0.
			float preMoneyUser = 0f;
			if (!TextUtils.isEmpty(mMemberVo.getPreMoney())) {
				preMoneyUser = Float.parseFloat(mMemberVo.getPreMoney());
			}
			showMoney.setText(String.valueOf(preMoneyUser));
		}
	}

	/**
	 * Asks for the page after current. current itself moves only when the reply arrives, so a
	 * second pull before then asks for the same page. The dialog that initData shows is dismissed
	 * straight away.
	 */
	@Override
	public void onLoadMore() {
		if (!isLastPage) {
			initData(current + 1);
			onCancelLoadingDialog();
		}
	}

	/**
	 * Pull-down refresh asks for page 1, whose reply clears the list before adding its records.
	 */
	@Override
	public void onRefresh() {
		initData(1);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}

	/**
	 * On failure the dialog and both list animations stop, while the list, current and isLastPage
	 * stay as they were.
	 */
	@Override
	public void httpRequestDidFail(AppsHttpRequest apps123request, String urlstr) {
		onCancelLoadingDialog();
		CarNoMonerRecordListView.stopRefresh();
		CarNoMonerRecordListView.stopLoadMore();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void httpRequestDidFinish(AppsHttpRequest apps123request, String urlstr,
			String dataJson) {
		// Every reply of either kind dismisses the shared dialog, so when onResume sends both
		// requests, the first reply to arrive closes it.
		onCancelLoadingDialog();
		CarNoMonerRecordListView.stopRefresh();
		CarNoMonerRecordListView.stopLoadMore();
		// Replies are routed by URL. url is the record request. memberUrl is set by loadData to the
		// tabs_getMember address.
		if (url.equals(urlstr)) {
			if (dataJson != null) {
				JSONObject dataJsons = AppsUtil.parseJson(dataJson);
				CarMemberPageinfo carMemberMoneyVo;
				try {

					carMemberMoneyVo = CarMemberPageinfo
							.createCarMemberMoneyRecordFromJSON(dataJsons);

					if (carMemberMoneyVo != null) {
						// current follows the server's page number. Page 1 means a fresh list, so
						// old records are dropped before the new ones are added.
						this.current = carMemberMoneyVo.getCurrent();
						if (current == 1) {
							carMemberMoneyRecordVO.clear();
							mMemberLayout1CodePreAdapter.notifyDataSetChanged();
						}
						carMemberMoneyRecordVO.addAll(carMemberMoneyVo.getCarMemberPageInfolist());
						// An empty result hides the list view entirely.
						if (carMemberMoneyRecordVO.size() <= 0) {
							CarNoMonerRecordListView.setVisibility(View.GONE);
						} else {
							CarNoMonerRecordListView.setVisibility(View.VISIBLE);
							mMemberLayout1CodePreAdapter.setData(carMemberMoneyRecordVO);
						}

						// More pages remain while fewer records are held than the server's count:
						// 10 of 25 keeps loading enabled, and 25 of 25 marks the last page.
						if (carMemberMoneyRecordVO != null
								&& carMemberMoneyRecordVO.size() < carMemberMoneyVo.getCount()) {
							this.isLastPage = false;
							CarNoMonerRecordListView.setLastPage(false);
							CarNoMonerRecordListView.setPullLoadEnable(true);
						} else {
							this.isLastPage = true;
							CarNoMonerRecordListView.setLastPage(true);
						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

		}

		else if (memberUrl.equals(urlstr)) {
			// If createFromJSON throws, mMemberVo keeps its earlier value, and the amount is
			// redrawn whenever mMemberVo is non-null.
			JSONObject dataJsons = AppsUtil.parseJson(dataJson);
			try {
				mMemberVo = MicroMallMemberVo.createFromJSON(dataJsons);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mMemberVo != null) {
				showUserInformation();
			}
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}

	}

	/**
	 * 按钮单击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转到说明界面
		case R.id.micro_mall_member_layout1_vip_adress:
			CardNoLayout1FragmentRules rules = new CardNoLayout1FragmentRules();
			navigationFragment.pushNext(rules, true);
			break;
		// 充值按钮的事件
		case R.id.car_no_recharge:
			// Recharge only shows a one-button prompt with fixed text; the button listener is
			// given both this fragment and the dialog.
			final AppsPromptDialog dialog = new AppsPromptDialog(mContext, 1);
			dialog.show();
			dialog.setContentText("充值功能暂不支持");
			dialog.setTitleText("温馨提示");
			dialog.setButtonText(R.string.str_yes);
			dialog.setButtonListener(new PreDialogCancelListener(this, dialog));
			break;
		}

	}

	/**
	 * 发起网络请求，请求刷新卡片
	 */
	private void loadData() {
		if (loadMoneyRequest == null) {
			loadMoneyRequest = new AppsHttpRequest(mContext);
		}
		Map params = new HashMap();
		params.put("jsoncallback", "apps123callback");
		String memberId = (String) AppsPreferences.getValue(mContext, "loginFile", "memberId", null,
				AppsPreferences.STRING);
		// Besides memberId, the member request carries the current tab's customizetabId and the
		// same type and current values as the record request.
		params.put("customizetabId", AppsUtil.getCurrentTabInfo(mContext).getCustomizeTabId());
		params.put("memberId", memberId);
		params.put("type", "1");
		params.put("current", String.valueOf(current));
		// Stored in memberUrl, which httpRequestDidFinish uses to recognise the member card reply.
		memberUrl = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getMember.action")
				.toString();
		if (loginDialog != null) {
			loginDialog.showLoading(AppsResourceUtil.getString(mContext, R.string.str_loading));
		}
		loadMoneyRequest.sendRequest(this, memberUrl, params);

	}

	@Override
	public void onDestroy() {
		unRegisterReeiverBoast();
		super.onDestroy();
	}

	/**
	 * 注册广播
	 * 
	 */
	public void RegisterReeiverBoast() {
		if (circleBroadcastReceiver == null) {
			circleBroadcastReceiver = new MemberRefreshReceiver(
					CardNoLayout1FragmentCodePre.this);
		}
		// The action is mircroMember followed by the app ID;
		// CardNoLayout1FragmentRegistrationPoints sends an Intent with this action after a
		// completed sign-in.
		String refershMember = "mircroMember" + AppsProjectInfo.getInstance(mContext).appID;
		IntentFilter mIntentFilterOther = new IntentFilter();
		mIntentFilterOther.addAction(refershMember);
		// Registered on the activity context, so the receiver lives from onCreate until onDestroy,
		// independent of the view.
		mContext.registerReceiver(circleBroadcastReceiver, mIntentFilterOther);
	}

	/**
	 * 反注册广播
	 * 
	 */
	public void unRegisterReeiverBoast() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
		// catching it lets onDestroy still reach super.onDestroy.
		try {
			mContext.unregisterReceiver(circleBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
