/*
 * Registration screen: it collects a real name, phone number, email, a password typed twice and an
 * invitation code, checks them locally, and posts them to the server's registration action.
 * onCreateView must run first: it sets mContext, ServerUrL, resources, the input fields and the
 * loading dialog, then calls initView, which builds the toast view the HTTP callbacks rely on. A
 * tap on submit runs the checks in onClick and then postData, which shows the dialog and starts
 * the request with this fragment as callback. httpRequestDidFinish or httpRequestDidFail then
 * hides the dialog and reports the outcome. On success it stores login details in the "loginFile"
 * preferences and routes by the isFromCarNo flag.
 */
package cn.tormerio.shell.tabs.member.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsGlobals;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.HttpRequestCallback;
import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.base.utilities.ReflectionUtil;
import cn.tormerio.base.views.AppsToastView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MemberLayout1Fragment_Register
 * @Description:注册
 */
@SuppressLint("ValidFragment")
public class MemberLayout1Fragment_Register extends AppsNormalFragment implements View.OnClickListener, HttpRequestCallback,
		LoadingDialogListener {
	/**
	 * 上下文
	 */
	Context mContext;
	/**
	 * 自定义导航栏
	 */

	public LinearLayout mBackbutton;
	/**
	 * 请求
	 */
	AppsHttpRequest request;
	/**
	 * 注册输入框，密码输入框，真实姓名（用户名） 手机号码
	 */
	private EditText mPassword, mPhone, mEmail, mUserName, mSurePassWord, mInvitation;
	/**
	 * 提交按钮
	 */
	private Button mSumbit;
	/**
	 * Url
	 */
	private String ServerUrL;
	/**
	 * Dialog
	 */
	protected LoadingDialog loginDialog;

	/**
	 * mPasswordLogin
	 */
	private String mPasswordLogin;

	/**
	 * mUserNameLogin
	 */
	private String mUserNameLogin;

	/**
	 * 邀请人线
	 */
	private LinearLayout mInvitationline;

	/**
	 * 邀请码布局
	 */
	private LinearLayout mInvitationLinearLayout;
	/**
	 * ToastView
	 */
	private AppsToastView mToastView;

	// 国际化
	private Resources resources;

	public MemberLayout1Fragment_Register() {

	}

	/**
	 * Used when the fragment is created in code, with the owning root fragment and tag id handed
	 * to the base class; the empty constructor above is what the framework calls when it recreates
	 * the fragment, and the ValidFragment suppression on the class covers this non-default
	 * constructor.
	 */
	public MemberLayout1Fragment_Register(AppsRootFragment rootFragment, int fragmentTagId) {
		super(rootFragment, fragmentTagId);
	}

	/**
	 * Set through SetCarNoValue before the screen is used. It is read and cleared only after a
	 * successful registration, where it picks tab or parent-activity routing instead of popping
	 * back.
	 */
	private boolean isFromCarNo = false;

	/*
	 * 设置 isFromCarNo 标志
	 */
	public void SetCarNoValue(boolean SetValue) {

		isFromCarNo = SetValue;
	}
	
	/**
	 * 提交注册信息
	 * 
	 * @param postUsername
	 * @param postMobilePhone
	 * @param postPassword
	 * @param postE_mail
	 * @param postInvitation
	 */
	private void postData(String postUsername, String postMobilePhone, String postPassword, String postE_mail, String postInvitation) {
		try {
			// 注册
			StringBuffer url = new StringBuffer();
			// The action path is appended to the server base read in onCreateView, so ServerUrL
			// must be set before any submit.
			url = url.append(ServerUrL).append("/Apps123/mctab_regElectronicsMember.action");
			// 请求
			if (request == null) {
				// The request object is created on the first submit and reused for later submits.
				request = new AppsHttpRequest(mContext);
			}

			// The username and password are also kept in fields, because the success callback
			// needs the password after the form values have gone out of scope.
			Map<String, Object> params = new HashMap<String, Object>();
			// 用户姓名
			mUserNameLogin = postUsername;
			// 用户密码
			mPasswordLogin = postPassword;
			// appId
			params.put("appId", AppsProjectInfo.getInstance(mContext).appID);
			// 商家id
			params.put("merchantId", AppsProjectInfo.getInstance(mContext).merchantID);

			// 真实姓名
			params.put("surname", postUsername);
			// 手机号
			params.put("mobilePhone", postMobilePhone);
			// 密码
			params.put("password", postPassword);
			// email
			params.put("email", postE_mail);
			// 邀请码
			params.put("invitation", postInvitation);
			// token
			String token = (String) PreferencesUtil.get(mContext, "tokenFile", "token", null, PreferencesUtil.STRING);
			// TOKEN
			params.put("token", token);
			params.put("deviceTyp", "3");

			// The dialog is shown just before posting, and each callback path dismisses it through
			// onCancelLoadingDialog.
			if (loginDialog != null) {
				loginDialog.show(AppsUtil.getString(mContext, R.string.validating));
			}

			// The post returns before the response arrives; the result comes back through
			// httpRequestDidFinish or httpRequestDidFail on this object.
			request.post(this, url.toString(), params);
			Log.i("cx", "url----" + url.toString());
		} catch (Exception e) {
			// Any exception while building or sending the request is only printed, so the user
			// sees no toast from this path.
			e.printStackTrace();
		}
	}
	/*******************************************************************************************************************************************/
	/**
	 * HttpRequestCallback 請求失敗
	 */
	public void httpRequestDidFail(AppsHttpRequest httprequest, String url) {
		// A transport failure gets the generic register-failed message, with no server reason
		// shown.
		onCancelLoadingDialog();
		mToastView.setMessage(resources.getString(R.string.register_faile));
		mToastView.setSuccess(false);
		mToastView.show();
	}

	/**
	 * HttpRequestCallback 請求成功
	 * 
	 * @param httprequest
	 * @param url
	 * @param responseString
	 */
	public void httpRequestDidFinish(AppsHttpRequest httprequest, String url, String responseString) {
		onCancelLoadingDialog();
		Log.i("cx", "responseData" + responseString);
		// An empty response does nothing beyond closing the dialog: no toast and no navigation.
		if (!TextUtils.isEmpty(responseString)) {
			try {
				// 获取返回json
				String jsonStr = responseString.substring(5, responseString.length() - 1);
				JSONObject json = new JSONObject(jsonStr);
				// 注册状态标志
				int status = json.getInt("status");
				// 返回用户信息
				String errorMessage = null;
				// reason, id and userName are optional. Each stays null when the key is absent, so
				// a failure without reason shows a toast with a null message.
				if (json.has("reason")) {
					errorMessage = json.getString("reason");
				}
				String userId = null;
				if (json.has("id")) {
					userId = json.getString("id");
				}

				String userName = null;
				if (json.has("userName")) {
					userName = json.getString("userName");
				}

				// Only status 1 counts as success. Any other value takes the failure branch and
				// shows the server's reason.
				if (status == 1) {// 注册成功
					// 更改登录标志
					AppsGlobals.setLogin(true, getActivity());
					mToastView.setMessage(resources.getString(R.string.register_success));
					mToastView.setSuccess(true);
					mToastView.show();

					// 登录成功，保存默认登录信息
					PreferencesUtil.put(mContext, "loginFile", "isRemember", true, PreferencesUtil.BOOLEAN);


					// 登录成功 保存登录姓名

					PreferencesUtil.put(mContext, "loginFile", "savemUsername", userName, PreferencesUtil.STRING);

					// 保存 memberId
					PreferencesUtil.put(mContext, "loginFile", "memberId", userId, PreferencesUtil.STRING);
					// Reads the memberId back from preferences just after writing it, to log the
					// stored value.
					Log.i("cx", "carmemberId-----" + PreferencesUtil.get(mContext, "loginFile", "memberId", null, PreferencesUtil.STRING));

	  				// 登录成功
					PreferencesUtil.put(mContext, "loginFile", "loginName", mPhone.getText().toString(), PreferencesUtil.STRING);

					// The login name saved above is taken from the phone field as it reads now,
					// while the password comes from mPasswordLogin as captured in postData.
					PreferencesUtil.put(mContext, "loginFile", "password", mPasswordLogin, PreferencesUtil.STRING);
					// 登录成功 保存登录状态
					PreferencesUtil.put(mContext, "loginFile", "IsLogin", AppsGlobals.isLogin(getActivity()), PreferencesUtil.BOOLEAN);

					// The flag is cleared first so that a later registration on the same instance
					// falls back to popping the navigation stack.
					if (isFromCarNo) {
						isFromCarNo = false;
						AppsFragmentContainerActivity mainActivity = (AppsFragmentContainerActivity) mContext;

						try {
							// With no parent activity, the container switches to the customize tab
							// whose id comes from AppsGlobals and stops there.
							if (mainActivity != null && mainActivity.getParent() == null) {
								// 无父 Activity 时切换到自定义标签
								mainActivity.showTab(AppsGlobals.getCustomizeTabInfo(mContext)
										.getCustomizeTabId());

								return;
							}

							// With a parent activity, a no-argument CardLogin method is looked up
							// on it by reflection and invoked only if found. Either way the method
							// returns without popping.
							if (mainActivity != null && mainActivity.getParent() != null) {
								// 通过反射调用父 Activity 的 CardLogin
								Method cardLogin = ReflectionUtil.getMethod(mainActivity.getParent(),
										"CardLogin");
								if (cardLogin != null) {
									cardLogin.invoke(mainActivity.getParent());

								}
								return;
							}

						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}

					} else {
						// 登录成功，回到原来的地方
						if (AppsGlobals.delayPop) {
							// When AppsGlobals.delayPop is set, the pop is posted on this thread's
							// looper 100 ms later instead of running inside the callback.
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									navigationFragment
											.pop();
								}
							}, 100L);
						} else {
							navigationFragment.pop();
						}
					}
				} else {// 注册失败
					// A failed registration leaves the form as typed so the user can correct it
					// and submit again.
					mToastView.setMessage(errorMessage);
					mToastView.setSuccess(false);
					mToastView.show();
				}
			} catch (JSONException e) {
				// A malformed body, or a missing "status" key, ends here with the generic failure
				// message.
				mToastView.setMessage(resources.getString(R.string.register_faile));
				mToastView.setSuccess(false);
				mToastView.show();
				e.printStackTrace();
			}
		}
	}

	public void initView(View view) {
		
		// 邀请人线
		mInvitationline = (LinearLayout) view.findViewById(R.id.invitation_line);
		//邀请码布局
		mInvitationLinearLayout = (LinearLayout) view.findViewById(R.id.invitation_linear);
		// The invitation row and its divider are made visible only when customize tab info exists;
		// otherwise they keep the visibility set in the layout.
		if (AppsGlobals.getCustomizeTabInfo(mContext) != null) {
			//显示邀请码布局
			mInvitationline.setVisibility(View.VISIBLE);
			mInvitationLinearLayout.setVisibility(View.VISIBLE);
		} 
		
		// The toast view is built here rather than in the callbacks, so any response that arrives
		// before initView has run would find it null.
		mToastView = new AppsToastView(mContext);
		mToastView.setDuration(500);
		mToastView.setGravity(Gravity.CENTER, 0, 0);
	}
	/**
	 * 隐藏进度框
	 */
	public void onCancelLoadingDialog() {
		// This is null-checked because a dialog is created only in onCreateView.
		if(loginDialog != null){
			loginDialog.dismiss();
		}
	}

	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_sumbit:
			// 用户输入姓名
			final String userName = mUserName.getText().toString();
			// 用户输入密码
			String password = mPassword.getText().toString();
			// 再次输入密码
			String passwordAgain = mSurePassWord.getText().toString();
			// 手机号
			String phone = mPhone.getText().toString();

			// 邮箱
			String email = mEmail.getText().toString().trim();
			// 输入的邀请码
			String invitation = mInvitation.getText().toString();

			// The keyboard is hidden for every field before checking, because the focused field
			// could be any of the six.
			AppsUtil.hideSoftInput(mContext, mUserName.getWindowToken());
			AppsUtil.hideSoftInput(mContext, mPassword.getWindowToken());
			AppsUtil.hideSoftInput(mContext, mSurePassWord.getWindowToken());
			AppsUtil.hideSoftInput(mContext, mPhone.getWindowToken());
			AppsUtil.hideSoftInput(mContext, mEmail.getWindowToken());
			AppsUtil.hideSoftInput(mContext, mInvitation.getWindowToken());

			// 验证输入
			/**
			 * 手机号码为空 提示输入手机号码
			 */
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(mContext, resources.getString(R.string.phone_number_is_empty), 500).show();
				break;
			}
			// 判断手机号长度是否正确
			if (AppsUtil.textLength(phone) != 11) {
				Toast.makeText(mContext, resources.getString(R.string.phone_length_is_invail), 500).show();
				break;
			}
			/**
			 * 邮箱为空
			 */
			if (TextUtils.isEmpty(email)) {
				Toast.makeText(mContext, resources.getString(R.string.useremail_is_empty), Toast.LENGTH_SHORT).show();
				break;
			}
			// 除去邮箱空格
			if (!TextUtils.isEmpty(email)) {
				email = email.trim();
			}

			/**
			 * 邮箱地址验证
			 */
			if (!AppsUtil.isEmail(email)) {
				Toast.makeText(mContext, resources.getString(R.string.email_is_ivail), Toast.LENGTH_SHORT).show();
				break;
			}

			
			/**
			 * 用户名为空
			 */
			if (TextUtils.isEmpty(userName)) {
				Toast.makeText(mContext, resources.getString(R.string.micro_mall_username_is_empty), Toast.LENGTH_SHORT).show();
				break;
			} else if (AppsUtil.displayLength(userName) > 10) {
				// 姓名不能大于10个字符
				Toast.makeText(
						mContext,mContext.getResources().getString(R.string.micro_mall_change_username)+resources.getString(R.string.not_exceed)+ 10 + resources.getString(R.string.ge_zifu),
						Toast.LENGTH_SHORT).show();
				break;
			}


			/**
			 * 输入密码为空
			 */
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(mContext, resources.getString(R.string.password_is_empty), 500).show();
				break;
			}
			/**
			 * 长度
			 */
			if (AppsUtil.textLength(password) < 6 || AppsUtil.textLength(password) > 16) {
				Toast.makeText(mContext, resources.getString(R.string.password_too_short), Toast.LENGTH_SHORT)
						.show();
				break;
			}
			/**
			 * 输入确认密码为空
			 */
			if (TextUtils.isEmpty(passwordAgain)) {
				Toast.makeText(mContext, resources.getString(R.string.sure_password_is_empty), 500)
						.show();
				break;
			}
			/**
			 * 两次输入密码不一致
			 */
			if (!password.equals(passwordAgain)) {
				Toast.makeText(mContext, resources.getString(R.string.passwor_invail), 500).show();
				break;
			}

			// 提交post请求
			postData(mUserName.getText().toString(), phone, password, email, mInvitation.getText().toString());

			break;

		default:
			break;
		}

	}

	/**
	 * onCreateView
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// View
		View rootView = inflater.inflate(R.layout.fragment_tabs_member_layout1_register_view, container, false);

		// 上下文
		mContext = getActivity();

		// The server base URL is read once per view creation and used by every later postData
		// call.
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();

		// 国际化
		resources = mContext.getResources();

		// 获取界面控件
		// 请输入真实姓名
		mUserName = (EditText) rootView.findViewById(R.id.member_layout1_register_username);
		// 请输入密码
		mPassword = (EditText) rootView.findViewById(R.id.member_layout1_register_password);
		// 确认密码
		mSurePassWord = (EditText) rootView.findViewById(R.id.member_layout1_register_sure_password);
		// 手机号码
		mPhone = (EditText) rootView.findViewById(R.id.member_layout1_register_phone);
		// 邮箱
		mEmail = (EditText) rootView.findViewById(R.id.member_layout1_register_email);
		// 邀请码
		mInvitation = (EditText) rootView.findViewById(R.id.member_layout1_register_sure_invitation);
		// 注册
				
		mSumbit = (Button) rootView.findViewById(R.id.register_sumbit);
		// Submit is the only view wired to onClick; its default branch ignores other ids.
		mSumbit.setOnClickListener(this);
		// 进度dialog
		loginDialog = new LoadingDialog(mContext, this);

		// initView runs after all the fields are found, because it needs the root view and
		// mContext.
		initView(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The keyboard is hidden for each input before the view is torn down, while the fields
		// still have window tokens.
		AppsUtil.hideSoftInput(mContext, mUserName.getWindowToken());
		AppsUtil.hideSoftInput(mContext, mPassword.getWindowToken());
		AppsUtil.hideSoftInput(mContext, mSurePassWord.getWindowToken());
		AppsUtil.hideSoftInput(mContext, mPhone.getWindowToken());
		AppsUtil.hideSoftInput(mContext, mEmail.getWindowToken());
		AppsUtil.hideSoftInput(mContext, mInvitation.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 判断是否为空
		AppsFragmentInfo currentInfo = AppsGlobals.getCurrentFragmentInfo(mContext);
		if (currentInfo != null) {
			setTitle(currentInfo.getTitle());
		}
	}

	/**
	 * Fragement保存数据
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
