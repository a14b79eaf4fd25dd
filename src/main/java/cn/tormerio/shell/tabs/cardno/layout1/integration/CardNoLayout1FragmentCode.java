/*
 * Shows the logged-in member's points and links to the exchange, record, rule and
 * registration-points screens, plus an invite share. onCreate sets the context, loading dialog and
 * server address, then registers a broadcast receiver; onDestroy unregisters it. onCreateView
 * takes the member and invitation code from the arguments and binds the controls. onResume either
 * shows the cached score or posts to tabs_getMember.action, with MemberInfoCallback handling the
 * reply. Clicks push new fragments onto navigationFragment, and the exchange screen gets the
 * member as a Serializable argument.
 */
package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.AsyncHttpRequest;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.SharedPreferencesUtil;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnCancelLoadingDialogListener;
import cn.tormerio.base.views.ShareDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.MicroMallMemberVo;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员卡积分主界面
 */
@SuppressLint("ValidFragment")
public class CardNoLayout1FragmentCode extends AppsNormalFragment implements View.OnClickListener, OnCancelLoadingDialogListener {
	//************************全局变量定义区*************************
	// 上下文
	Context mContex;
	// 数据请求
	private AsyncHttpRequest Userrequest;
	// 网址
	private String ServerUrL;
	// 用户获取个人信息URL
	String UserURL;
	// 用户信息实体
	MicroMallMemberVo mMemberVo;
	// 消息接收者
	private BroadcastReceiver circleBroadcastReceiver;
	// 提示信息
	protected LoadingDialog loginDialog;
	// 是否需要刷新
	public boolean isRefreash = false;
	// 邀请码
	String InvitationCode;
	// 视图
	private View view;
	// 界面上控件
	// 积分显示
	TextView mTvuseCode;
	// 积分兑换
	private LinearLayout mLinearLayoutCodeduihuan;
	// 积分记录
	private RelativeLayout mRelaCodeintegration;
	// 积分规则
	private RelativeLayout mRelaCodeResule;
	// 登记赚积分
	private LinearLayout mLinearLyaoutGps;
	// 邀请好友赚积分
	private LinearLayout mLinCodeFriend;
	
	//*********************全局变量定义区结束*************************
	
	/**
	 * 构造函数
	 */
	public CardNoLayout1FragmentCode() {
		super();
	}
	
	/**
	 * 构造函数
	 */
	public CardNoLayout1FragmentCode(AppsRootFragment navigationFragment,int resId) {
		super(navigationFragment, resId);
	}
	
	/**
	 * 加载用户信息
	 */
	private void initData() {
		//用于接收服务端的用户信息
		if (Userrequest == null) {
			// The request object is created once and reused for every later reload of the member.
			Userrequest = new AsyncHttpRequest(
					getActivity());
		}
		Map<String, String> parameters = new HashMap<String, String>();
		// customizetabId comes from the current tab. memberId comes from the "loginFile"
		// preferences, with null passed as the default when no key is stored.
		parameters.put("customizetabId", AppsUtils.getCurrentTab(mContex).getCustomizeTabId());
		parameters.put("jsoncallback", "apps123callback");
		parameters.put("memberId",
				(String) SharedPreferencesUtil.get(mContex, "loginFile",
						"memberId", null, SharedPreferencesUtil.STRING));
		// The URL is built from ServerUrL, which is only set in onCreate, so this must not run
		// before onCreate.
		UserURL = new StringBuffer().append(ServerUrL).append(
				"/Apps123/tabs_getMember.action").toString();
		// 如果提示框不为空,显示提示框
		if (loginDialog != null) {
			// 显示提示信息
			loginDialog
					.show(CommonUtils.getString(mContex,
							R.string.str_loading));
		}
		// The reply goes to MemberInfoCallback, which is given this fragment. The loading dialog
		// shown above stays up until something dismisses it, such as onCancelLoadingDialog.
		Userrequest.post(new MemberInfoCallback(this), UserURL, parameters);
	}
	/**
	 * 注册消息接收者 
	 */
	public void RegisterReeiverBoast() {
		// The receiver is reused if it already exists, so calling this again registers the same
		// object.
		if (circleBroadcastReceiver == null) {
			circleBroadcastReceiver = new CircleBroadcastReceiver(this);
		}
		String appId = AppsProjectInfo.getInstance(mContex).appID;
		// The action is scoped to the app, so an appID of "42" listens for "mircroMember42" only.
		final String action = "mircroMember" + appId;
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		mContex.registerReceiver(circleBroadcastReceiver, filter);
	}

	/**
	 * 分享点击时使用
	 */
	public void appsShareBtClickt() {
		// Nothing happens on tap unless an invitation code arrived in the arguments.
		if (InvitationCode != null) {
			final ShareDialog dialog = new ShareDialog(mContex);
			dialog.show();
			// The listener is given both the fragment and the dialog it belongs to.
			dialog.setOnShareListener(new InviteShareClickListener(this, dialog));
		}
	}

	/**
	 * Must run before onResume, which writes the score into mTvuseCode.
	 */
	public void initView(View view) {
			 mLinearLayoutCodeduihuan=(LinearLayout) view.findViewById(R.id.car_no_jifenduihuan);
			 mRelaCodeintegration=(RelativeLayout) view.findViewById(R.id.car_no_code_integration);
			 mRelaCodeResule=(RelativeLayout) view.findViewById(R.id.car_no_code_rules);
			 mLinearLyaoutGps=(LinearLayout) view.findViewById(R.id.car_no_code_gps);
			 mLinCodeFriend=(LinearLayout) view.findViewById(R.id.car_no_code_invitefriends);
			 mTvuseCode=(TextView) view.findViewById(R.id.car_no_code_use);
			 
			 mLinearLayoutCodeduihuan.setOnClickListener(this);
			 mRelaCodeintegration.setOnClickListener(this);
			 mRelaCodeResule.setOnClickListener(this);
			 mLinearLyaoutGps.setOnClickListener(this);
			 mLinCodeFriend.setOnClickListener(this);

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View mView) {
		switch (mView.getId()) {
		case R.id.car_no_jifenduihuan:
			Bundle changeArgs = new Bundle();
			// The key "mMemberVo" is the one CardNoLayout1FragmentCodeChange reads in its
			// onCreateView. The value may be null if the member has not loaded yet.
			changeArgs.putSerializable("mMemberVo", mMemberVo);
			CardNoLayout1FragmentCodeChange mChangeFragment = new CardNoLayout1FragmentCodeChange();
			mChangeFragment.setArguments(changeArgs);
			navigationFragment.pushNext(mChangeFragment, true);
			break;
		case R.id.car_no_code_integration:
			Bundle detailArgs = new Bundle();
			// The record screen gets the member under "MemberVo", a different key from the
			// exchange screen's.
			detailArgs.putSerializable("MemberVo", mMemberVo);
			CardNoLayout1FragmentCodeIntegration mDetailFragment = new CardNoLayout1FragmentCodeIntegration();
			mDetailFragment.setArguments(detailArgs);
			navigationFragment.pushNext(mDetailFragment, true);
			break;
		case R.id.car_no_code_rules:
			// The rule and registration-points screens are pushed with no arguments.
			CardNoLayout1FragmentIntegralRule mRuleFragment=new CardNoLayout1FragmentIntegralRule();
			navigationFragment.pushNext(mRuleFragment, true);
			break;
		case R.id.car_no_code_gps:
			CardNoLayout1FragmentRegistrationPoints mPointFragment=new CardNoLayout1FragmentRegistrationPoints();
			navigationFragment.pushNext(mPointFragment, true);
			break;
		case R.id.car_no_code_invitefriends:
			appsShareBtClickt();
			break;
		}
	}

	/** 创建fragment
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化mContex
		mContex = getActivity();
		// 提示信息框
		loginDialog = new LoadingDialog(mContex, this);
		// 服务端地址
		ServerUrL = AppsDataInfo.getInstance(mContex).getServer();
		// Registration here is paired with unRegisterReeiverBoast in onDestroy.
		RegisterReeiverBoast();
	}

	/** 创建视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_tabs_cardno_layout1_code,container, false);
		// getArguments() must not be null here. A missing "mMemberVo" leaves the member null,
		// which makes onResume fetch it. A view built again keeps the member loaded since.
		if (mMemberVo == null) {
			mMemberVo = (MicroMallMemberVo) getArguments().get("mMemberVo");
		}
		// A missing "InvitationCode" leaves this null, and the invite row then does nothing.
		InvitationCode = getArguments().getString("InvitationCode");
		// 控件加载
		initView(view);
		return view;
	}

	@Override
	public void onDestroy() {
		unRegisterReeiverBoast();
		super.onDestroy();
	}

	@Override
	public void onResume() {
			// A fetch happens when no member is held or a refresh was requested. The flag is
			// cleared before the request, so each request to refresh causes one reload.
			if (mMemberVo == null || isRefreash) {
				if (isRefreash) {
					isRefreash = false;
				}
				// 加载用户信息
				initData();
			} else {
				// The cached member's score is shown without contacting the server.
				mTvuseCode.setText(mMemberVo.getScore());
			}
		super.onResume();
		setTitle(getResources().getString(
				R.string.car_no_integral));
	}

	/**
	 * 界面关闭时将所有接收器移除 
	 */
	public void unRegisterReeiverBoast() {
		// unregisterReceiver throws if the receiver is not registered. The exception is printed
		// and ignored so onDestroy still reaches super.
		try {
			mContex.unregisterReceiver(circleBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
