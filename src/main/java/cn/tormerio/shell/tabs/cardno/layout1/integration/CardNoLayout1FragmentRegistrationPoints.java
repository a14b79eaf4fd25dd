/*
 * Runs the member sign-in screen. It fetches the sign-in state from mctab_getSignCount, lets the
 * member sign in through mctab_memberSignIn, and shows the result. Both requests send appID as
 * appId and projectId along with the saved memberId, and httpRequestDidFinish tells the replies
 * apart by signCountUrl or signInUrl. An accepted sign-in stores memberSign and fetches the state
 * again. updateSignState then uses signCount and memberSign together to pick the visible button,
 * show a toast and broadcast the mircroMember action.
 */
package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsPreferences;
import cn.tormerio.base.utilities.AppsResourceUtil;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.CarMemberSignVO;
import cn.tormerio.base.vo.nh.CarNoSignCount;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CardNoLayout1FragmentRegistrationPoints extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, LoadingDialogListener {
	private View rootView;
	private Context context;
	/** 服务器路径 */
	private String serverUrl;
	AppsHttpRequest request;
	/** 签到句柄状态队列 */
	AppsHttpRequest signCountRequest;
	/** 签到图标背景句柄，与背景数据 */
	private AppsFitnessImageView signImageView;
	/**
	 * The sign-in background bitmaps that loadImage keeps by URL.
	 */
	private HashMap imageCache = new HashMap();
	/** 签到按钮 */
	private TextView signInButton;
	/** 点击签到弹出签到内容信息布局 */
	private RelativeLayout registrationLayout;
	/** 签到说明内容 */
	private TextView contentText;
	/** 隐藏签到按钮 */
	private TextView hideSignInButton;
	protected AppsLoadingDialog loginDialog;
	// 签到状态实体
	private CarNoSignCount signCount;
	// 会员信息实体
	private CarMemberSignVO memberSign;
	private String signCountUrl;

	private String signInUrl;
	public Resources resources;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		resources = getResources();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		loginDialog = new AppsLoadingDialog(context, this);
		// Both URLs are built once here and compared with each reply's URL to route it.
		signInUrl = new StringBuffer().append(serverUrl)
				.append("/Apps123/mctab_memberSignIn.action").toString();
		signCountUrl = new StringBuffer().append(serverUrl)
				.append("/Apps123/mctab_getSignCount.action").toString();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tabs_cardno_layout1_registrationpoints,
				container, false);
		registrationLayout = (RelativeLayout) rootView.findViewById(R.id.car_no_registration);
		signInButton = (TextView) rootView.findViewById(R.id.button_signin);
		signInButton.setOnClickListener(this);

		contentText = (TextView) rootView.findViewById(R.id.registration_content_pre);
		hideSignInButton = (TextView) rootView.findViewById(R.id.hide_button_signin);
		// The registration layout starts hidden, and every path through updateSignState keeps it
		// hidden.
		registrationLayout.setVisibility(View.GONE);
		signInButton.setOnClickListener(this);
		hideSignInButton.setOnClickListener(this);
		signImageView = (AppsFitnessImageView) rootView.findViewById(R.id.car_no_sin_image);

		return rootView;
	}

	@Override
	public void onResume() {

		// A cached signCount is redrawn; otherwise the state is fetched, and its reply calls
		// updateSignState.
		if (signCount != null) {
			updateSignState();
		} else {
			loadSignCount();
		}
		super.onResume();
		this.setTitle(context.getResources().getString(R.string.carno_registration));
	}

	/**
	 * 加载签到状态
	 */
	private void loadSignCount() {
		// Runs from onResume when no state is cached and again after each accepted sign-in,
		// reusing one request object.
		if (signCountRequest == null) {
			signCountRequest = new AppsHttpRequest(context);
		}
		Map params = new HashMap();
		params.put("appId", AppsProjectInfo.getInstance(context).appID);
		params.put("projectId", AppsProjectInfo.getInstance(context).appID);
		String memberId = (String) AppsPreferences.getValue(context, "loginFile", "memberId", null,
				AppsPreferences.STRING);
		params.put("memberId", memberId);
		params.put("jsoncallback", "apps123callback");
		if (loginDialog != null) {
			loginDialog.showLoading(AppsResourceUtil.getString(context, R.string.str_loading));
		}
		signCountRequest.sendRequest(this, signCountUrl, params);
	}

	/**
	 * 签到失败提示
	 * 
	 * @param apps123request
	 *            网络请求句柄
	 * @param urlstr
	 *            网络请求路径
	 */
	@Override
	public void httpRequestDidFail(AppsHttpRequest apps123request, String urlstr) {
		onCancelLoadingDialog();
		// Only a failed sign-in shows the failure toast; a failed state fetch just closes the
		// dialog.
		if (signInUrl.equals(urlstr)) {
			Toast.makeText(context, context.getResources().getString(R.string.registration_failure),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 进行签到代码解析初始化工作
	 * 
	 * @param apps123request
	 *            网络请求句柄
	 * @param urlstr
	 *            网络请求路径
	 * @param dataJson
	 *            网络json数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void httpRequestDidFinish(AppsHttpRequest apps123request, String urlstr,
			String dataJson) {
		onCancelLoadingDialog();
		if (signCountUrl.equals(urlstr)) {
			// 签到状态
			try {

				JSONObject dataObject = AppsUtil.parseJson(dataJson);
				if (null != dataObject) {

					signCount = CarNoSignCount.createFromJSON(dataObject);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (signCount != null) {
				updateSignState();
			}
		} else if (signInUrl.equals(urlstr)) {
			// 用户实体信息
			try {
				JSONObject dataObject = AppsUtil.parseJson(dataJson);
				// A non-null sign-in reply isn't shown here. It triggers a fresh state fetch, and
				// updateSignState shows the result once that state arrives.
				memberSign = CarMemberSignVO.createFromJSON(dataObject);
				if (memberSign != null) {
					loadSignCount();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 隐藏进度条
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_signin:
			// Before the state has loaded, the button does nothing. A count above 0 sends the
			// sign-in request, and 0 or less shows the finished toast.
			if (signCount != null) {
				if (signCount.getCount() > 0) {
					// 签到操作
					if (request == null) {
						request = new AppsHttpRequest(context);
					}
					Map params = new HashMap();
					params.put("appId", AppsProjectInfo.getInstance(context).appID);
					params.put("projectId", AppsProjectInfo.getInstance(context).appID);
					String memberId = (String) AppsPreferences.getValue(context,
							"loginFile", "memberId", null, AppsPreferences.STRING);
					params.put("memberId", memberId);
					params.put("jsoncallback", "apps123callback");
					if (loginDialog != null) {
						loginDialog.showLoading(AppsResourceUtil.getString(context, R.string.str_loading));
					}
					request.sendRequest(this, signInUrl, params);
				} else {
					Toast.makeText(context, context.getResources().getString(R.string.registration_finish),
							Toast.LENGTH_LONG).show();
				}
			}
			return;
		case R.id.hide_button_signin:
			break;
		default:
			return;
		}
		// Reached for the hidden button only, which shows the finished toast when count is 0.
		if (signCount != null && signCount.getCount() == 0) {
			Toast.makeText(context,context.getResources().getString(R.string.registration_finish),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Worked through: a state reply with count 2 and no memberSign loads the background and hides
	 * only the layout, while count 0 also swaps to the hidden button. After a sign-in, count 3
	 * shows the sign-in button again. Count 0 broadcasts, shows the score or success toast, clears
	 * memberSign and swaps to the hidden button. Only the path without memberSign loads the
	 * background image.
	 */
	@SuppressLint("ResourceAsColor")
	private void updateSignState() {

		// memberSign is set by a sign-in reply and cleared once its result is shown, which splits
		// this method into two paths. If signCount is null, the method returns without changing
		// anything.
		if (signCount == null || memberSign != null) {
			if (signCount == null || memberSign == null) {
				return;
			}
			if (signCount.getCount() != 0) {
				registrationLayout.setVisibility(View.GONE);
				signInButton.setVisibility(View.VISIBLE);
				hideSignInButton.setVisibility(View.GONE);
				return;
			} else {
				// This is the action that CardNoLayout1FragmentCodePre registers its receiver for.
				String refershMember = "mircroMember" + AppsProjectInfo.getInstance(context).appID;
				Intent intentRefresh = new Intent(refershMember);
				context.sendBroadcast(intentRefresh);
				if (!TextUtils.isEmpty(memberSign.getGiveScore())) {
					// With a giveScore value, the toast joins registration_pre, the score and
					// registration_end; otherwise it shows the plain success text.
					Toast.makeText(context,context.getResources().getString(R.string.registration_pre)+memberSign.getGiveScore()+context.getResources().getString(R.string.registration_end), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context,context.getResources().getString(R.string.registration_success), Toast.LENGTH_LONG).show();
				}
				// Shown once: a later resume redraws the count without the toast and broadcast.
				memberSign = null;
			}
		} else if (signCount != null) {
			signImageView.loadImage(signCount.getBackground(), imageCache);
			if (signCount.getCount() != 0) {
				registrationLayout.setVisibility(View.GONE);
				return;
			}
		}
		registrationLayout.setVisibility(View.GONE);
		signInButton.setVisibility(View.GONE);
		hideSignInButton.setVisibility(View.VISIBLE);
	}
}
