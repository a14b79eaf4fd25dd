/*
 * Lets the member exchange points, using a conversion rule fetched from the server. Every onResume
 * posts to mctab_getPreExisting.action with ConvertRuleCallback and isShow false. A button tap
 * validates the input and the member's score, then loads the rule again with isShow true.
 * submitChange posts the member id, app id and typed score to mctab_changeScore.action, and
 * ExchangeResultCallback handles the reply. memberVo, convertRule, scoreInput and the text views
 * are package-visible, and updateViews copies the rule and score onto the screen.
 */
package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AsyncHttpRequest;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.AppsAlertDialog;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnCancelLoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.CarNoRule;
import cn.tormerio.base.vo.nh.MicroMallMemberVo;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分兑换界面
 */
public class CardNoLayout1FragmentCodeChange extends AppsNormalFragment
		implements View.OnClickListener, OnCancelLoadingDialogListener{
	// -----------------全局变量----------------------------
	//页面根视图
	private View rootView;
	//上下文
	Context context;
	// 当前用户实体对象。
	MicroMallMemberVo memberVo;
	// 转化积分的规则实体对象
	CarNoRule convertRule;
	// 用户输入的待转化的积分  
	int pendingScore;
	//服务器地址
	private String serverUrl;
	// 请求地址
	private String requestUrl;
	//请求
	AsyncHttpRequest request;
	// 积分兑换规则。
	private TextView convertRuleText;
	// 用户现有积分。
	private TextView userScoreText;
	// 用户输入积分
	EditText scoreInput;
	// 按钮
	private Button exchangeButton;	
	// 积分兑换规则积分。
	TextView codeChangeText;
	// 剩余积分。
	TextView surplusText;
	// 元。		
	TextView yuanText;
	// 数据加载框
	protected LoadingDialog loadingDialog;
	//------------------全局变量结束-----------------------------
	
	/** 用于显示警告信息的弹出框
	 */
	void showAlert(String message) {
		// Style 1 alert with a single "sure" button; ChangeDialogCancelListener receives the
		// fragment and the dialog to handle the click.
		final AppsAlertDialog alert = new AppsAlertDialog(context, 1);
		alert.show();
		alert.setMessage(message);
		alert.setPositiveText(R.string.sure);
		alert.setOnDialogClickListener(new ChangeDialogCancelListener(this,alert));
	}

	/**
	 * 加载可以兑换的积分规则
	 * 
	 */
	private void loadPreExisting(boolean isShow) {
		// A new request object is made for every load.
		request = new AsyncHttpRequest(getActivity());
		// 请求参数
		Map<String, String> parameters = new HashMap<String, String>();
		// The rule is looked up by app id only, with no member parameter.
		parameters.put("appId", AppsProjectInfo.getInstance(context).appID);
		parameters.put("jsoncallback", "apps123callback");

		// The URL is kept in requestUrl. The post below passes isShow to ConvertRuleCallback:
		// onResume passes false and the exchange button passes true.
		requestUrl = new StringBuffer().append(serverUrl).append(
				"/Apps123/mctab_getPreExisting.action").toString();
		// 显示数据加载提示框
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils.getString(context,
					R.string.str_loading));
		}
		// 获取服务端数据
		request.post(new ConvertRuleCallback(
				this, isShow), requestUrl, parameters);
	}

	/**
	 * 提交兑换积分
	 * 
	 */
	final boolean submitChange() {
		// 数据URL
		String url = new StringBuilder(String.valueOf(AppsDataInfo.getInstance(getActivity())
				.getServer())).append(
				"/Apps123/" + "mctab_changeScore.action").toString();
		// 请求参数
		Map<String, String> parameters = new HashMap<String, String>();
		// memberVo must be non-null here; onClick checks this before any load that can lead to a
		// submit.
		parameters.put("memberId", memberVo.getId());
		parameters.put("jsoncallback", "apps123callback");
		parameters.put("appId", AppsProjectInfo.getInstance(getActivity())
				.getAppID());
		// The score is sent exactly as typed, as text.
		parameters.put("score", scoreInput.getText().toString());
		// The dialog is only shown if it is not already showing, for example when it is still up
		// from the rule load.
		try {
			// 如果提示信息没有显示
			if (!loadingDialog.isShowing()) {
				// 显示数据加载提示框
				loadingDialog.show(CommonUtils.getString(context,
						R.string.sumbiting));
			}
			// 创建异步httpRequest的实例
			AsyncHttpRequest httpRequest = new AsyncHttpRequest(
					getActivity());
			// 异步提交请求
			httpRequest.post(new ExchangeResultCallback(
					this), url, parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true once the request has been started, or after a failure in starting it was
		// printed.
		return true;
	}
	
	/** 根据 memberVo 更新各视图的显示数据
	 * 
	 */
	public final void updateViews() {
		// Nothing is written until a conversion rule has been loaded.
		if (convertRule != null) {
			// 如果获取转换比例成功，在控件上显示
			if (convertRule != null) {
				// The rule text is the convert score followed by the exchange_rule string, for
				// example 100 followed by that suffix.
				convertRuleText.setText(convertRule.getConvertScore() + context.getResources().getString(R.string.exchange_rule));
				userScoreText.setText(memberVo.getScore() + "");
			}
			if (!TextUtils.isEmpty(scoreInput.getText().toString())) {
				int currentScore = 0;
				currentScore = Integer.parseInt(memberVo.getScore());
			}
		}
	}
	
	
	/**
	 * 关闭数据加载提示框。
	 * 
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 控件点击事件。
	 */
	@Override
	public void onClick(View v) {
		// Only the exchange button is handled; any other id falls through and nothing happens.
		switch (v.getId()) {
		//提交积分兑换
		case R.id.exchange_bt:
			// Taps are ignored until both the member and the rule are present.
			if (memberVo != null && convertRule != null) {
				if (TextUtils.isEmpty(scoreInput.getText().toString())) {
					// 如果用户输入的积分为空，提示用户
					Toast.makeText(
							context,
							context.getResources().getString(R.string.car_no_exchange_score_is_empty),
							Toast.LENGTH_SHORT
							).show();
				} else {
							// 如果用户输入的积分不为空，判断用户积分是否符合积分兑换条件，如果符合条件，向服务器发起请求
							if (Integer.parseInt(memberVo.getScore()) < convertRule.getConvertScore() ) {
								// The member's current score is compared with the rule's
								// convertScore. A score of "80" against 100 shows the alert, while
								// "150" reloads the rule with isShow true.
								showAlert(context.getResources().getString(R.string.score_is_not_enough));
							} else {
								// 用户积分符合转换条件，向服务器发起请求
								loadPreExisting(true);
							}
						}
				}
			break;
		}
	}
	
	/** 创建时
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context, loadingDialog and serverUrl are set here, before onResume's first
		// loadPreExisting uses them.
		super.onCreate(savedInstanceState);
		//上下文
		context = getActivity();
		// 提示框
		loadingDialog = new LoadingDialog(context, this);
		// 服务器地址
		serverUrl = AppsDataInfo.getInstance(context).getServer();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载视图
		rootView = inflater.inflate(
				R.layout.fragment_tabs_cardno_layout1_view_code_change, container,
				false);
		//获取当前用户实体对象
		memberVo = (MicroMallMemberVo) getArguments().get("mMemberVo");
		// 初始化控件
		convertRuleText = (TextView) rootView.findViewById(R.id.car_no_changecode);
		userScoreText = (TextView) rootView.findViewById(R.id.car_co_use_code_change);
		scoreInput = (EditText) rootView.findViewById(R.id.ed_car_no_code_change);
		codeChangeText = (TextView) rootView.findViewById(R.id.car_co_code_change);
		surplusText = (TextView) rootView.findViewById(R.id.car_co_code_change_surpul);
		exchangeButton = (Button) rootView.findViewById(R.id.exchange_bt);
		// The button's clicks go to onClick.
		exchangeButton.setOnClickListener(this);
		//单位
		yuanText = (TextView) rootView.findViewById(R.id.tv_yuan);
		// 监听器，监听用户输入积分
		scoreInput.addTextChangedListener(new ScoreInputWatcher(this));
		return rootView;
	}

	/**
	 * Hides the keyboard using the input's window token, so the view must have been created.
	 */
	@Override
	public void onDestroy() {
		// 隐藏 键盘
		CommonUtils.hideSoftInput(getActivity(), scoreInput.getWindowToken());
		super.onDestroy();
	}

	/** 返回
	 */
	@Override
	public void onResume() {
		// The rule is fetched again on every resume, so coming back to this screen refreshes it.
		loadPreExisting(false);//加载可以兑换的积分比例规则
		super.onResume();
		setTitle(getResources().getString(
				R.string.car_no_integral_exchange));
	}
}
