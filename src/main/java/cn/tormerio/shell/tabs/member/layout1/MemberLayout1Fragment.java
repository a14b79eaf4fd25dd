/*
 * Runs a member-account screen that stacks a login form and an account panel in one container and
 * shows one of them by login state. A login posts the credentials, and on success saves them to
 * preferences, then loads the member record into the level, card number, balance and score views,
 * and then the card background. httpRequestDidFinish and httpRequestDidFail route each response by
 * comparing its URL with the fields url, UserURL, destUrl and PicUrl, so those fields are shared
 * routing state. postPhotofile uploads a picture and keeps the returned address in URLupload. The
 * response to postPeoPleImageData's member update then writes that address in as head portrait or
 * background, by uploadType. A broadcast receiver is registered in onCreate and removed in
 * onDestroy.
 */
package cn.tormerio.shell.tabs.member.layout1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppUtil;
import cn.tormerio.base.utilities.BitmapUtil;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.utilities.HttpRequestCallback;
import cn.tormerio.base.utilities.PhotoFileNameUtil;
import cn.tormerio.base.utilities.PhotoPathHolder;
import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.base.utilities.ReflectUtil;
import cn.tormerio.base.utilities.Request;
import cn.tormerio.base.utilities.SdCardUtil;
import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.AppsToast;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCallback;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.CarNoElectronicsCard;
import cn.tormerio.base.vo.nh.MicroMallMemberVo;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微商城 会员页面 
 * 
 * @see AppsRootFragment
 * 
 */
@SuppressLint("ValidFragment")
public class MemberLayout1Fragment extends AppsRootFragment implements View.OnClickListener, HttpRequestCallback, LoadingDialogCallback {

	/** The request. */
	Request request;

	/** The url. */
	String url;
	
	/**
	 * Member-update endpoint, built in onCreateView. postPeoPleImageData posts to it, and
	 * responses matching it take the update branch of httpRequestDidFinish. The local destUrl
	 * inside postPhotofile is a different, upload endpoint.
	 */
	String destUrl;

	/** The m password. */
	EditText mUserPhone, mPassWord;

	private Button mlogin;

	//修改密码
	private TextView mEnquiryChangPassWord,mMemberUserInformation, mEnquiryCancelAccount,mForgetPassWord,mRegister;
	
	
	private TextView micro_order,my_order_car,my_collect;
	private LinearLayout mRelativeLayoutCardNo;//车友卡view
	private RelativeLayout mRelativeLayoutCode;//邀请码view
	private RelativeLayout mRelativeLayoutCompany;//荣誉信息View
	private RelativeLayout mRlaRelativeLayoutpre;//储值view
	private RelativeLayout mSimplecoupon;//优惠券view
	ImageView mImg;//会员卡背景图
	private RelativeLayout mRelVipDesc;//会员说明
	private TextView mTextViewLeve;//会员等级
	private TextView mTextViewCarNo;//卡号
	private TextView mCarNoMemberNum;
	private TextView mTextViewPreMonely;//储值
	private TextView mTextViewSocre;//积分
	private TextView mTextViewDatail;
	private LinearLayout mRelativeLayoutMicroMall;//消费订单view
	private LinearLayout showHideCarMember1;//是否展示车友/微商城
	private RelativeLayout mRelativeLayoutContent;//内容容器
	/**
	 * Both views go into mRelativeLayoutContent with the same full-size params, so they overlap.
	 * Only their visibility, set in onResume and after a login, decides which one the user sees.
	 */
	View OperationAccoutView, LoginView;
	
	/**
	 * Address of the member-detail request. It is assigned only in initData, so before the first
	 * initData it is null, and no response or failure can be routed to the member branch.
	 */
	private String UserURL;
	
	/**
	 * Electronic-card endpoint, built in onCreateView. Its response is parsed into mCarNo and then
	 * drawn by ShowCardNo.
	 */
	private String PicUrl;
	
	private String UrlBackground;
	/**声明资源文件对象*/
	private Resources resources;
	
	/**
	 * Set to HeadBG when the card image is tapped. The member-update response reads it to choose
	 * whether URLupload becomes the head portrait or the background.
	 */
	int uploadType;
	
	Context mContext;
	
	/**
	 * Created in onCreateView. initData, initDataPic and postData check it for null, but
	 * postPeoPleImageData calls it directly, so that call needs onCreateView to have run.
	 */
	protected LoadingDialog loginDialog;
	
	RelativeLayout.LayoutParams lp;
	
	public LinearLayout mBackbutton;
	
	private AppsRefreshListView listView;
	
	/**** 圈子关于头像相册和相机的返回值 *****/
	/**图片类型*/
	final String IMAGE_UNSPECIFIED = "image/*";
		/****从相册取头像常量*****/
	/**设置图片*/
	final int PHOTOGET = 2;
	/**
	 * Filled in onCreate from external storage plus the package name. takePhoto creates this
	 * directory if it is missing and writes the camera output into it.
	 */
	String MROOT_DIR = null;//头像根目录
	private String MROOT_DIR_BG = null;//背景图根目录
	/**拍照请求值*/
	private final int PHOTOHRAPH = 1;
	/**空数据*/
	private int NONE = 0;
	/**刷新界面*/
	private final int REFLEASHVIEW = 1;
	/**背景图*/
	private static final int HeadBG = 2;
	/**头像*/
	static final int PeopleHeadImage = 1;
	/**临时文件*/
	private final String tempPath = "xinpu_temp.jpg";
	/**图片上传后的url*/
	String URLupload = null;
	/**上传图片数据的最大长度*/
	private final int MAX_IMAGEDATA_LEN = 500000;
	
	/**广播的集中处理 */
	private BroadcastReceiver circleBroadcastReceiver;
	
	/**是否刷新数据*/
	public boolean isRefreash = false;
	
	private HashMap imageMap = new HashMap();
	
	/**
	 * Read from fragmentInfo in onCreate. It is kept apart from isFromCarNo, which only
	 * SetCarNoValue sets.
	 */
	boolean FromCardNoToMember = false;
	
	/**
	 * Final, so each constructor must assign it; both build a MemberHandler bound to this
	 * fragment.
	 */
	final Handler mHandler;
	
	/**
	 * 空的构造方法
	 */
	public MemberLayout1Fragment() {
		mHandler = new MemberHandler(this);
	}
	
	/**
	 * 普通构造方法
	 * @param parentActivity 容器activity
	 * @param time
	 *            一级标签选中的下标
	 */
	public MemberLayout1Fragment(AppsFragmentActivity parentActivity, int time) {
		// The container activity and the selected first-level tab index go straight to the base
		// class.
		super(parentActivity, time);
		mHandler = new MemberHandler(this);
		
	}

	public int mChooseTab = 3;
	private String ServerUrL;
	private AppsToast mToastView;
	/** Sets the values. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// fragmentInfo is dereferenced here, so it has to be set before the fragment reaches
		// onCreate.
		FromCardNoToMember = fragmentInfo.isFromCardNo();
		mContext = getActivity();
		// The head and background directories differ only in their last segment, photos versus
		// photosbg.
		MROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + mContext.getPackageName() + File.separator+"photos";
		MROOT_DIR_BG =  Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + mContext.getPackageName() + File.separator+"photosbg";
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		// Login endpoint. It also serves as this.url, which httpRequestDidFail tests to show the
		// login-failure toast.
		url = new StringBuffer().append(ServerUrL).append("/Apps123/tabs_memberLogin.action").toString();
		// The receiver is registered here, once per fragment instance, and onDestroy unregisters
		// it. Moving either call breaks that pairing.
		RegisterReeiverBoast();
	}
	
	/**
	 * 创建控件
	 * 
	 * @param inflater
	 *            xml转换view
	 * @param container
	 *            the container
	 * @param savedInstanceState
	 *            the saved instance state
	 * @return the view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_tabs_member_layout1_view, container, false);
		mRelativeLayoutContent = (RelativeLayout) mainView.findViewById(R.id.micro_mall_member_layout1_content);
		/***** 初始化 ******/
		resources = mContext.getResources();
		
		// This fragment is the dialog's callback, so cancelling it ends in onCancelLoadingDialog.
		loginDialog = new LoadingDialog(mContext, this);
		
		// Built here, not in onCreate, so it exists only once the view has been created; update
		// responses arriving earlier would not match it.
		destUrl = new StringBuilder().append(AppsDataInfo.getInstance(getActivity()).getServer())
		.append("/Apps123/tabs_updateMember.action").toString();
		
		PicUrl = new StringBuffer().append(ServerUrL).append("/Apps123/mctab_getElectronicsCard.action").toString();
		
		/**
		 * LayoutInflater 解析布局
		 **/
		LayoutInflater viewInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		OperationAccoutView = viewInflater.inflate(
				R.layout.fragment_tabs_member_layout1_main_operation_view, null);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Added first, so the login view added next sits above it in the RelativeLayout drawing
		// order.
		mRelativeLayoutContent.addView(OperationAccoutView, lp);
		
		LoginView = viewInflater.inflate(
				R.layout.fragment_tabs_member_layout1_login_view, null);
		mRelativeLayoutContent.addView(LoginView, lp);
		
		/**** 修改密码 *****/
		mEnquiryChangPassWord = (TextView) OperationAccoutView.findViewById(R.id.micro_mall_member_layout1_change_password);
		/**** 会员信息界面 *****/
		mMemberUserInformation = (TextView) OperationAccoutView.findViewById(R.id.micro_mall_member_layout1_change_member_information);
		
		// The same view is looked up again a few lines below; both assignments yield the same
		// reference.
		mRelativeLayoutCardNo = (LinearLayout) OperationAccoutView.findViewById(R.id.cardno_relative);
		
		mRelativeLayoutCode = (RelativeLayout) OperationAccoutView.findViewById(R.id.car_no_code);
		mRelativeLayoutCompany = (RelativeLayout) OperationAccoutView.findViewById(R.id.car_no_company);
		
		
		mCarNoMemberNum = (TextView) OperationAccoutView.findViewById(R.id.car_no_member_num);
		
		mRelativeLayoutCompany.setOnClickListener(this);
		mRelativeLayoutCode.setOnClickListener(this);
		
		mTextViewLeve = (TextView) OperationAccoutView.findViewById(R.id.car_no_member_leve);//会员等级
		mTextViewCarNo = (TextView) OperationAccoutView.findViewById(R.id.car_no_member_layour1);//卡号
		mTextViewPreMonely = (TextView) OperationAccoutView.findViewById(R.id.car_no_tv_premonely);//储值
		mTextViewSocre = (TextView) OperationAccoutView.findViewById(R.id.car_no_score);//积分
		mImg = (ImageView) OperationAccoutView.findViewById(R.id.car_no_bg_image);//会员卡背景图
		mImg.setOnClickListener(this);
		mTextViewDatail = (TextView) OperationAccoutView.findViewById(R.id.car_no_textview_titme);
		
		mRelVipDesc = (RelativeLayout) OperationAccoutView.findViewById(R.id.micro_mall_member_layout1_vipdesc);
		mRelativeLayoutMicroMall = (LinearLayout) OperationAccoutView.findViewById(R.id.micromall_linear);
		// Finds the same cardno_relative view as before, so the visibility chosen below acts on
		// that one view.
		mRelativeLayoutCardNo = (LinearLayout) OperationAccoutView.findViewById(R.id.cardno_relative);
		showHideCarMember1 = (LinearLayout) OperationAccoutView.findViewById(R.id.show_or_hide_carmember1);//是否展示车友/微商城
		mRelVipDesc.setOnClickListener(this);
		
		mSimplecoupon = (RelativeLayout) OperationAccoutView.findViewById(R.id.member_car_no_simple_coupon);//优惠券
		mSimplecoupon.setOnClickListener(this);
		// The micro-mall order section is shown only when the app has a micro-mall tab.
		if(AppUtil.getMicroMallTabInfo(mContext) == null){
			mRelativeLayoutMicroMall.setVisibility(View.GONE);
		}else{
			mRelativeLayoutMicroMall.setVisibility(View.VISIBLE);
		}
		// With no card tab, the card section and its caption stay hidden.
		if(AppUtil.getCardNoTabInfo(mContext) == null){
			mRelativeLayoutCardNo.setVisibility(View.GONE);
			mTextViewDatail.setText("");
		}else{
			showHideCarMember1.setVisibility(View.VISIBLE);
			// Set when a card tab exists, so the next onResume reloads the member once through
			// initData instead of reusing mMemberVo.
			isRefreash = true;
			mRelativeLayoutCardNo.setVisibility(View.VISIBLE);
			mTextViewDatail.setText(mContext.getResources().getString(R.string.car_no_shuoming));
		}
		
		micro_order = (TextView) OperationAccoutView.findViewById(R.id.micro_order);
		my_order_car = (TextView) OperationAccoutView.findViewById(R.id.my_order_car);
		my_collect = (TextView) OperationAccoutView.findViewById(R.id.my_collect);

		
		micro_order.setOnClickListener(this);
		my_order_car.setOnClickListener(this);
		my_collect.setOnClickListener(this);
		
		
		
		mEnquiryChangPassWord.setOnClickListener(this);
		mMemberUserInformation.setOnClickListener(this);
		// Looked up on mainView rather than OperationAccoutView. findViewById searches
		// descendants, and the operation view has already been added, so it is still found.
		mRlaRelativeLayoutpre = (RelativeLayout) mainView.findViewById(R.id.car_no_yuecunyue);
		mRlaRelativeLayoutpre.setOnClickListener(this);
		/**** 注销 *****/
		mEnquiryCancelAccount = (TextView) OperationAccoutView.findViewById(R.id.micro_mall_member_layout1_canceled_account);
		mEnquiryCancelAccount.setOnClickListener(this);
		
		// Card height from the width less 8 dp on each side. If dipToPx returns 24 for 8.0 on a
		// 1080-pixel screen: (1080 - 48) * 0.59210527 = 611 pixels.
		int imageHeight = (int) ((AppsFragmentContainerActivity.screenWidth - DensityUtil.dipToPx(mContext, 8.0F) * 2) * 0.59210527F);
		mImg.getLayoutParams().height = imageHeight;
		/****************  登陆界面 *****************/
		initView(LoginView);
		return mainView;
	}
	
	/**
	 * 初始化界面
	 * 
	 * @param view
	 *            登录视图
	 */
	public void initView(View view) {
		mRegister = (TextView) view.findViewById(R.id.micro_mall_member_layout1_account_register);
		mlogin = (Button) view.findViewById(R.id.micro_mall_member_layout1_account_login);
		/**** 账号 *****/
		mUserPhone = (EditText) view.findViewById(R.id.micro_mall_member_layout1_account_username);
		/**** 密码 *****/
		mPassWord = (EditText) view.findViewById(R.id.micro_mall_member_layout1_account_password);
		/**** 忘记密码 *****/
		mForgetPassWord = (TextView) view.findViewById(R.id.micro_mall_member_layout1_account_forget_password);
		
		mRegister.setOnClickListener(this);
		mlogin.setOnClickListener(this);
		mForgetPassWord.setOnClickListener(this);
		// Pre-fills the form only while logged out, using the name and password the last
		// successful login saved; both read back as null if nothing was saved.
		if(!AppUtil.isLogin(getActivity())){
			String loginname = (String) PreferencesUtil.get(mContext, "loginFile",
					"loginName", null, PreferencesUtil.STRING);
			mUserPhone.setText(loginname);
			String password = (String) PreferencesUtil.get(mContext, "loginFile",
					"password", null, PreferencesUtil.STRING);
			mPassWord.setText(password);
		}
		// Shared toast used by every login success and failure branch. It is created here, so
		// login responses need initView to have run.
		mToastView = new AppsToast(mContext);
		mToastView.setDuration(500);
		mToastView.setGravity(Gravity.CENTER, 0, 0);
	}
	
	/** 会员卡背景图地址 */
	String imgUrl = null;
	MicroMallMemberVo mMemberVo;
	private Request Userrequest;
	
	
	/**
	 * 初始化数据
	 */
	void initData() {
		// Created lazily and reused for every member-detail request.
		if (Userrequest == null) {
			Userrequest = new Request(getActivity());
		}
		Map<String, String> attributes = new HashMap<String, String>();
		// The member tab info is dereferenced without a check, so initData needs the app to define
		// a member tab.
		attributes.put("customizetabId", AppUtil.getMemberTabInfo(mContext).getCustomizeTabId());
		attributes.put("jsoncallback", "apps123callback");
		// memberId is the id the login branch of httpRequestDidFinish stored in loginFile.
		attributes.put("memberId", (String) PreferencesUtil.get(mContext, "loginFile",
				"memberId", null, PreferencesUtil.STRING));
		UserURL =  new StringBuffer().append(ServerUrL).append("/Apps123/tabs_getMember.action").toString();
		if(loginDialog != null){
			loginDialog.showMessage(CommonUtil.getResString(mContext, R.string.str_loading));
		}
		// The response returns to httpRequestDidFinish and is routed by UserURL.
		Userrequest.post(this, UserURL, attributes);
	}
	
	Request cardRequest;
	
	protected void initDataBrgound() {
	
	}
	
	/**
	 * Requests the card picture and settings for this app id. showUserInformation calls it only
	 * while mCarNo is null, so a successful load is not fetched again.
	 */
	private void initDataPic() {
		if (cardRequest == null) {
			cardRequest = new Request(mContext);
		}
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("appId", AppsProjectInfo.getInstance(mContext).appID);
		attributes.put("jsoncallback", "apps123callback");
		if(loginDialog != null){
			loginDialog.showMessage(CommonUtil.getResString(mContext, R.string.str_loading));
		}
		cardRequest.post(this, PicUrl, attributes);
	}

	private String mUserPhoneLogin, mPasswordLogin;
	/**
	 * 请求登录
	 * 
	 * @param mUser
	 *            用户名
	 * @param mPassword
	 *            密码
	 */
	private void postData(String mUser, String mPassword) {
		try {
			// Kept in fields so the success branch saves exactly the submitted values, even if the
			// text fields change while the request is in flight.
			mUserPhoneLogin = mUser;
			mPasswordLogin = mPassword;
			// Parameters
			if (request == null) {
				request = new Request(mContext);
			}
			Map<String, String> attributes = new HashMap<String, String>();
			// Device token from tokenFile; it is sent as null if none was stored.
			attributes.put("token", (String) PreferencesUtil.get(mContext, "tokenFile", "token",
					null, PreferencesUtil.STRING));
			attributes.put("deviceTyp", "3");
			attributes.put("projectId", AppsProjectInfo.getInstance(mContext).appID);
			attributes.put("userName", mUser);
			attributes.put("password", mPassword);
			if(loginDialog != null){
				loginDialog.showMessage(CommonUtil.getResString(mContext, R.string.Verification));
			}
			// The login response does not equal UserURL, destUrl or PicUrl, so it falls through to
			// the final login branch of httpRequestDidFinish.
			request.post(this, url, attributes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void RegisterReeiverBoast(){
		if(circleBroadcastReceiver == null){
			circleBroadcastReceiver = new LoginBroadcastReceiver(this);
		}
		// Both action names end in the app id, so only broadcasts aimed at this project's member
		// and logout events reach the receiver.
		String NoticeKey = "mircroMember" + AppsProjectInfo.getInstance(mContext).appID;
		String isUpdateNoticeKey = "loginout" + AppsProjectInfo.getInstance(mContext).appID;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NoticeKey);
		intentFilter.addAction(isUpdateNoticeKey);
		mContext.registerReceiver(circleBroadcastReceiver, intentFilter);
	}
	
	/**
	 * unregisterReceiver throws IllegalArgumentException if the receiver is not registered; that
	 * is caught and logged.
	 */
	public void unRegisterReeiverBoast(){
		try {
			mContext.unregisterReceiver(circleBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean isFromCarNo = false;
	/**
	 * The flag is consumed by the next successful login, which clears it, and is handed on to the
	 * register fragment when that is opened.
	 */
	public void SetCarNoValue(boolean FromCardNo){
		this.isFromCarNo = FromCardNo;
	}
	
	/**
	 * 接收到数据的回调
	 * 
	 * @param httpRequest
	 * @param url
	 * @param vResult
	 */
	@Override
	public void httpRequestDidFinish(final Request httpRequest, String url, String vResult) {
		// The loading dialog is dismissed before anything else, even for an empty response, which
		// is then ignored.
		onCancelLoadingDialog();
		if(TextUtils.isEmpty(vResult)){
			return;
		}
		String jsonDataString = null;
		// Routing is done by exact URL equality in this order: member detail, member update, card
		// picture, and anything else as a login response.
		if (url.equals(UserURL)) {
			
			JSONObject json = AppUtil.toJSONObject(vResult);
			try {
				// If createFromJSON throws, the assignment never happens and mMemberVo keeps its
				// previous value, which is then shown again.
				mMemberVo = MicroMallMemberVo.createFromJSON(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (mMemberVo != null) {
				showUserInformation();
			}
		} else if (url.equals(destUrl)) {
			boolean status = false;
			String reason = null;
			String result = vResult;
			if (!TextUtils.isEmpty(result)) {
				try {
					// Cuts from the first brace to just before the last character. For
					// cb({"status":1}) this leaves {"status":1}. A body with no brace throws, is
					// caught, and counts as a failure.
					result = result.substring(result.indexOf("{"), result.length() - 1);
					JSONObject jsonObject = new JSONObject(result);
					int mStatus = jsonObject.getInt("status");
					// Only a status of exactly 1 counts as success; any other number or a parse
					// error does not.
					status = mStatus == 1;
					if (jsonObject.has("reason")) {
						reason = jsonObject.getString("reason");
					}
				} catch (Exception e) {
					status = false;
					reason = null;
				}
			}

			if (status) {
	                        Toast. makeText(mContext, mContext.getResources().getString(R.string.sumbit_sucess),500).show();
				// The new picture address is applied only if an upload filled URLupload and a
				// member is loaded. uploadType chooses the field.
				if (mMemberVo != null && !TextUtils.isEmpty(URLupload)) {
					if(uploadType == PeopleHeadImage){
						mMemberVo.setHeadPortrait(URLupload);
						showUserInformation();
					}else if(uploadType == HeadBG){
						mMemberVo.setBackground(URLupload);
						showUserInformation();
					}
				}
				// Cleared after success, so a later update without a new upload finds URLupload
				// empty and leaves the pictures alone.
				PhotoPathHolder.cameraPhotoPath = null;
				PhotoPathHolder.uploadPhotoPath = null;
				URLupload = null;
			} else {
				// Shows the server's reason if it sent one, otherwise the generic submit-failure
				// text.
				if (!TextUtils.isEmpty(reason)) {
					createDialog(reason);
				} else {
					createDialog(mContext.getResources().getString(R.string.sumbit_faile));
				}
			}
			
		}else if(url.equals(PicUrl)){
			try {
				JSONObject json = AppUtil.toJSONObject(vResult);
				if(json != null){
					// A null JSON leaves mCarNo as it was. ShowCardNo runs either way and uses the
					// default background while mCarNo is null.
					mCarNo = CarNoElectronicsCard.createFromJSON(json);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			ShowCardNo();
		} 
		else {
			try {
				/**** 登录 *****/
				// 去掉回调函数的包裹
				jsonDataString = vResult.substring(5, vResult.length() - 1);
				JSONObject jsonObject = new JSONObject(jsonDataString);
				// status
				int status = jsonObject.getInt("status");
				// id
				String id = null;
				if (jsonObject.has("id")) {
					id = jsonObject.getString("id");
				}
				// reason
				String reason = null;
				if (jsonObject.has("reason")) {
					reason = jsonObject.getString("reason");
				}
				// username
				String userName = null;
				if (jsonObject.has("userName")) {
					userName = jsonObject.getString("userName");
				}
				if (status == 1) {
					AppUtil.setLogin(true, getActivity());
					
					// Saves the member id that initData and postPeoPleImageData send, along with
					// the submitted name and password used to pre-fill the form.
					PreferencesUtil.put(mContext, "loginFile", "memberId", id, PreferencesUtil.STRING);
					PreferencesUtil.get(mContext, "loginFile", "memberId", null,
							PreferencesUtil.STRING);
					PreferencesUtil.put(mContext, "loginFile", "loginName", mUserPhoneLogin,
							PreferencesUtil.STRING);
					PreferencesUtil.put(mContext, "loginFile", "savemUsername", userName,
							PreferencesUtil.STRING);
					PreferencesUtil.put(mContext, "loginFile", "password", mPasswordLogin,
							PreferencesUtil.STRING);
					
					// Stores the state read back after setLogin(true), so it records the value
					// AppUtil now reports.
					PreferencesUtil.put(mContext, "loginFile", "IsLogin", AppUtil.isLogin(getActivity()), PreferencesUtil.BOOLEAN);
					mToastView.setMessage(resources.getString(R.string.login_success));
					mToastView.setSuccess(true);
					mToastView.show();
					Log.i("gdc","isFromCarNo"+isFromCarNo);
					
					// A login started from the card flow returns to it instead of opening the
					// account panel.
					if(isFromCarNo){
						isFromCarNo = false;
						// mContext must be an AppsFragmentContainerActivity here.
						AppsFragmentContainerActivity containerActivity = (AppsFragmentContainerActivity) mContext;
			    		if(containerActivity != null){
			    			try {
								// Without a parent activity, the card tab is shown by its
								// customize-tab id. With one, the parent's CardLogin method is
								// looked up by reflection and invoked only when the root fragment
								// has a system tab name.
								if(containerActivity.getParent() == null){
									containerActivity.showTab(AppUtil.getCardNoTabInfo(mContext).getCustomizeTabId());
								}else{
									if(containerActivity != null && containerActivity.getParent() != null){
											Method cardLogin = ReflectUtil.getMethod(containerActivity.getParent(),"CardLogin");
											if(containerActivity.rootFragment.fragmentInfo.getSysTabName() != null){
												cardLogin.invoke(containerActivity.getParent());
											}
									}
								}
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}catch (IllegalArgumentException e) {
								e.printStackTrace();
							}catch (InvocationTargetException e) {
								e.printStackTrace();
							}
			    		}
					}else{
						// With delayPostLogin set, the dialog is closed and PostLoginRunnable runs
						// 100 ms later. Otherwise the views are swapped at once and the member
						// record is requested.
						if (AppUtil.delayPostLogin) {
							onCancelLoadingDialog();
							new Handler().postDelayed(new PostLoginRunnable(this), 100);
						} else {
							LoginView.setVisibility(View.GONE);
							OperationAccoutView.setVisibility(View.VISIBLE);
							initData();				
						}
					}
				} else {
					
					// Login rejected by the server: shows its reason if present, else the generic
					// login-failure text.
					if (!TextUtils.isEmpty(reason)) {
						mToastView.setMessage(reason);
						mToastView.setSuccess(false);
						mToastView.show();
					} else {
						mToastView.setMessage(resources.getString(R.string.login_faile));
						mToastView.setSuccess(false);
						mToastView.show();
					}
				}
				
			} catch (JSONException e) {
				// Malformed login JSON gets the same generic failure toast as a rejection without
				// a reason.
				mToastView.setMessage(resources.getString(R.string.login_faile));
				mToastView.setSuccess(false);
				mToastView.show();
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * 拍照或从相册选图的返回结果
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		try {
			// NONE is 0, the value of Activity.RESULT_CANCELED, so a cancelled camera or album
			// result is ignored completely, super included.
			if (resultCode != NONE) {
				// Camera result. The photo is read from the path takePhoto stored before it
				// launched the camera.
				if (requestCode == REFLEASHVIEW) {
					switch (resultCode) {
					case Activity.RESULT_OK:
						PhotoPathHolder.uploadPhotoPath = null;
						// No recorded camera path means the output file cannot be found, so a
						// failure dialog is shown and nothing is uploaded.
						if (TextUtils.isEmpty(PhotoPathHolder.cameraPhotoPath)) {
							AppsDialog dialog = new AppsDialog(
									getActivity(), 1);
							dialog.show();
							dialog.setTitleText(R.string.operation_faile);
							dialog.setConfirmText(R.string.sure);
							dialog.setOnDialogClickListener(new CameraFailDialogListener(this, dialog));
							
							return;
						}

						File f = new File(PhotoPathHolder.cameraPhotoPath);
						// Copies the camera path into uploadPhotoPath inside the condition. The
						// upload task starts only when that path is non-empty.
						if (!TextUtils.isEmpty(PhotoPathHolder.uploadPhotoPath = PhotoPathHolder.cameraPhotoPath)) {
							PhotoUploadTask uploadIMTask = new PhotoUploadTask(this, mContext);
							uploadIMTask.execute();
						}
						break;
					default:
						break;
					}
	
				}
				// Album result. A null intent carries no image URI, so the method returns before
				// super is called.
				if (requestCode == PHOTOGET) {
					if (data == null) {
						Toast.makeText(getActivity(), "data null", Toast.LENGTH_LONG).show();
						return; // other photos
					}
					PhotoPathHolder.uploadPhotoPath = null;
					Uri uri = data.getData();
					// The picked image is handled on a separate thread built from this fragment
					// and the URI.
					PhotoPickThread picThread = new PhotoPickThread(this, uri);
					picThread.start();
				}
				// Reached only when no branch above returned early.
				super.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception in handling the result shows a failure dialog instead of propagating.
			AppsDialog dialog = new AppsDialog(
					getActivity(), 1);
			dialog.show();
			dialog.setTitleText(R.string.operation_faile);
			dialog.setOnDialogClickListener(new ResultFailDialogListener(this, dialog));
		}
	}
	
	/**
	 * Sends the file at photoPath as the multipart part "file" and returns the server's status
	 * flag. It stores the returned address in URLupload. The HTTP call blocks, so it must not run
	 * on the UI thread.
	 */
	final boolean postPhotofile(String photoPath) {
		boolean status = false;
		StringBuffer buffer = new StringBuffer();
		String jsonDataString;
		/** 提交 */
		String server = AppsDataInfo.getInstance(getActivity()).getServer();
		String parameterformat = "/Apps123/upload_uploadFile.action";
		// This local name hides the destUrl field: uploads go to the upload endpoint, not the
		// member-update one.
		String destUrl = new StringBuilder().append(server).append(parameterformat).toString();

		/** for http post */
		MultipartEntity entity = new MultipartEntity();
		HttpClient httpClient = null;
		try {
			if (!TextUtils.isEmpty(photoPath)) {
				File fileImg = new File(photoPath);
				// If the file is missing, the request is still sent, just without a file part.
				if (fileImg.exists()) {
					entity.addPart("file", new FileBody(fileImg));
				}
				HttpPost httpPost = new HttpPost(destUrl);
				httpPost.setEntity(entity);
				httpClient = new DefaultHttpClient();
				HttpResponse resp = httpClient.execute(httpPost);
				HttpEntity responseEntity = resp.getEntity();
				InputStream inputStream = responseEntity.getContent();
				BufferedReader buf = new BufferedReader(new InputStreamReader(inputStream));
				String line;
				while ((line = buf.readLine()) != null) {
					buffer.append(line);
				}
				
				jsonDataString = buffer.toString();
				if (!TextUtils.isEmpty(jsonDataString)) {
					JSONObject json = new JSONObject(jsonDataString);
					// URLupload is reset first. If status or url is missing, getBoolean or
					// getString throws, the catch returns false, and URLupload stays null.
					URLupload = null;
					status = json.getBoolean("status");
					URLupload = json.getString("url");
					return (status);
				}
				// An empty response body means failure.
				return false;
			}
			// An empty photoPath returns false without any network call.
			return (status);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path out of the try, including after an exception.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown(); // closes the reply's stream and connection
			}
		}
		return false;
	}
	
	/***
	 * 拍照后刷新图片
	 */
	final boolean postPeoPleImageData(String surname, String imageUrl, int type) {
		
		/** for http post */
		Map<String, String> kvs = new HashMap<String, String>();
		// The response is parsed from its first brace in the update branch of
		// httpRequestDidFinish.
		kvs.put("jsoncallback", "?");
		// Type 1 sends headPortrait and type 2 sends background. An empty imageUrl, or any other
		// type, sends neither, and the update carries only the optional surname and the memberId.
		if(type == PeopleHeadImage){
			if (!TextUtils.isEmpty(imageUrl)) {
				kvs.put("headPortrait", imageUrl);
			}
		}else if(type == HeadBG){
			if (!TextUtils.isEmpty(imageUrl)) {
				kvs.put("background", imageUrl);
			}
			
		}
		if (!TextUtils.isEmpty(surname)) {
			kvs.put("surname", surname);
		}
		kvs.put("memberId", (String) PreferencesUtil.get(mContext, "loginFile", "memberId", null, PreferencesUtil.STRING));
		
		try {
			// The dialog is shown only if it is not already up, so it is not stacked twice.
			if (!loginDialog.isShowing()) {
				loginDialog.showMessage(CommonUtil.getResString(mContext, R.string.sumbiting));
			}
			// A new Request for each call. Its response is matched against the destUrl field.
			Request newrequest = new Request(this.getActivity());
			newrequest.post(this, destUrl, kvs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always true; the real outcome arrives later in httpRequestDidFinish or
		// httpRequestDidFail.
		return true;
	}
	
	void takePhoto() {
		// Without external storage no photo directory can be made, so only a toast is shown.
		if (!SdCardUtil.isAvailable()) {
			Toast.makeText(getActivity(), R.string.no_sdcard, Toast.LENGTH_LONG).show();
			return;
		}
		try {
			// Launch camera to take photo for selected contact
			File PHOTO_DIR = new File(MROOT_DIR);
			if (!PHOTO_DIR.exists()) {
				PHOTO_DIR.mkdirs();// 创建照片的存储目录
			}
			
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String fileName = PhotoFileNameUtil.newPhotoFileName();// 给新照的照片文件命名
			File outFile = new File(PHOTO_DIR, fileName);
			
			// Stored before the camera starts, so onActivityResult can find the file;
			// PhotoPathHolder holds it statically across the round trip.
			PhotoPathHolder.cameraPhotoPath = outFile.getAbsolutePath();
			Uri uri = Uri.fromFile(outFile);
			cameraIntent.putExtra("orientation", 0);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// The code packs the fragment's tag with REFLEASHVIEW: tag "7" gives 7 * 10 + 1 = 71.
			// A non-numeric tag throws NumberFormatException, which is caught, and the camera
			// never starts.
			int requestCode = (Integer.parseInt(getUniqueTag()) * 10)
					+ REFLEASHVIEW;
			// When the activity is nested in a parent, the parent starts the camera and receives
			// its result.
			if (getActivity().getParent() == null) {
				getActivity().startActivityForResult(cameraIntent, requestCode);
			} else {
				getActivity().getParent().startActivityForResult(cameraIntent,
						requestCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * One-button dialog for update and submit failures; its click handling is in
	 * MessageDialogListener.
	 */
	void createDialog(String failText) {
		final AppsDialog dialog = new AppsDialog(
				mContext, 1);
		dialog.show();
		dialog.setMessage(failText);
		dialog.setOnDialogClickListener(new MessageDialogListener(this, dialog));
	}

	/**
	 * Hides the keyboard for both fields while their window tokens are still valid, before the
	 * base class destroys the view.
	 */
	@Override
	public void onDestroyView() {
		// 取消软键盘
		CommonUtil.hideSoftInput(mContext, mUserPhone.getWindowToken());
		CommonUtil.hideSoftInput(mContext, mPassWord.getWindowToken());
		super.onDestroyView();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		// Each resume shows the view that matches the login state, since a login or logout may
		// have happened elsewhere.
		if (!AppUtil.isLogin(getActivity())) {
			
			LoginView.setVisibility(View.VISIBLE);
			OperationAccoutView.setVisibility(View.GONE);
		} else {
			LoginView.setVisibility(View.GONE);
			OperationAccoutView.setVisibility(View.VISIBLE);
			// Loads the member if none is held yet. If one is held, it reloads once when
			// isRefreash is set, otherwise it just redraws.
			if (mMemberVo == null) {
				initData();
			} else {
				//重新登录更新数据
				 if(isRefreash){
					 isRefreash = false;
					 initData();
				 }else{
					 showUserInformation();
				 }
			}
		}
		super.onResume();
		
		// The title comes from the member tab info, and is left unchanged when that info is
		// missing.
		showNavigationBar(true);
		AppsFragmentInfo memberTabInfo = AppUtil.getMemberTabInfo(mContext);
		if(memberTabInfo != null){
			setTitle(memberTabInfo.getTitle());
		}
	}
	
	/** Shown again by a tab switch: a login or logout on another tab's member page may have come between. */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only a fragment that is both visible and resumed reruns onResume, so a hidden or stopped
		// instance does not refresh.
		if (!hidden && isResumed()) {
			onResume();
		}
	}
	
	private CarNoElectronicsCard mCarNo;//车友卡详情
	/**
	 * 显示会员卡背景
	 */
	public void ShowCardNo(){
		if(mCarNo != null){
			imgUrl = mCarNo.getBackground();
			// Width less 8 dp per side, times 0.578125. If dipToPx returns 24 on a 1080-pixel
			// screen, the width is 1032 and the height is (int) 596.625 = 596.
			int height = (int) ((AppsFragmentContainerActivity.screenWidth - DensityUtil.dipToPx(mContext, 8.0F) * 2) * 0.578125F);
			int width =AppsFragmentContainerActivity.screenWidth - DensityUtil.dipToPx(mContext, 8.0F) * 2 ;
			if (!TextUtils.isEmpty(imgUrl)) {
				// Tag 0 is set on the view before loadImage is handed the same view.
				mImg.setTag(new Integer(0));
				// Corner radius 15, the same radius the default background gets from
				// toRoundCorner.
				imageLoader.loadImage(mContext, imgUrl, width, height, 0, mImg, 15, new CardBackgroundCallback(this));
			} else {
				//默认背景图
				Bitmap bitmap = BitmapUtil.decodeResource(mContext,
						R.drawable.car_no_pic3);
				// No background address: the bundled car_no_pic3 is drawn with rounded corners.
				// Nothing is set if decoding or rounding returns null.
				if(bitmap != null){
					Bitmap roundBitmap = AppUtil.toRoundCorner(bitmap,15);
					if(roundBitmap != null){
						mImg.setBackgroundDrawable(new BitmapDrawable(roundBitmap));
					}
				}
			}
		}else{
			if(mCarNo == null){
				//默认背景图
				Bitmap bitmap = BitmapUtil.decodeResource(mContext,
						R.drawable.car_no_pic3);
				if(bitmap != null){
					Bitmap roundBitmap = AppUtil.toRoundCorner(bitmap,15);
					if(roundBitmap != null){
						mImg.setBackgroundDrawable(new BitmapDrawable(roundBitmap));
					}
				}
			}
		}
	}
	
	/**
	 * 会员信息展示
	 */
	@SuppressLint("NewApi")
	public void showUserInformation() {
		if (mMemberVo != null) {
			mTextViewLeve.setText(mMemberVo.getLevel());
			// The card-number row is made INVISIBLE rather than GONE when there is no number, so
			// it keeps its space in the layout.
			if(!TextUtils.isEmpty(mMemberVo.getCardNo())){
				mCarNoMemberNum.setVisibility(View.VISIBLE);
				mTextViewCarNo.setText(mMemberVo.getCardNo());
			}else{
				mCarNoMemberNum.setVisibility(View.INVISIBLE);
			}
			
			// An empty balance shows as 0. Otherwise the float text is shown, so "12.5" stays
			// "12.5" and "100" becomes "100.0".
			float premonely = 0;
			if(!TextUtils.isEmpty(mMemberVo.getPreMoney())){
				premonely = Float.parseFloat(mMemberVo.getPreMoney());
			}
			if(premonely == 0){
				mTextViewPreMonely.setText("0");
			}else{
				mTextViewPreMonely.setText(String.valueOf(premonely));
			}
			mTextViewSocre.setText(mMemberVo.getScore());
		}
		
		// Runs even when mMemberVo is null: a cached card is drawn at once, otherwise initDataPic
		// fetches it and its response calls ShowCardNo.
		if (mCarNo != null) {
			ShowCardNo();
		} else {
			initDataPic();
		}
	}
	
	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(final View view) {
		AppsFragment fragment;
		switch (view.getId()) {
			case R.id.micro_mall_member_layout1_account_login:
				String userName = mUserPhone.getText().toString();
				String password = mPassWord.getText().toString();
				// 取消软键盘
				CommonUtil.hideSoftInput(mContext, mUserPhone.getWindowToken());
				CommonUtil.hideSoftInput(mContext, mPassWord.getWindowToken());
				// Checks in order: name not empty, name at most 32 by getCharLength, password not
				// empty, password length 6 to 16 inclusive. Only then is the login posted.
				if (TextUtils.isEmpty(userName)) {
					Toast.makeText(mContext,
							resources.getString(R.string.username_or_phone_is_empty), Toast.LENGTH_SHORT).show();
				
				} else if (CommonUtil.getCharLength(userName) > 32) {
					Toast.makeText(mContext,mContext.getResources().getString(R.string.mobile_and_email) + resources.getString(R.string.not_exceed) + 32 + resources.getString(R.string.ge_zifu), Toast.LENGTH_SHORT).show();
				
				} else {
					if(TextUtils.isEmpty(password)){
						Toast.makeText(mContext, resources.getString(R.string.password_is_empty),
                                                                500).show();
					}else{ 
						// Both bounds are inclusive: a 5-character password is rejected and a
						// 16-character one passes.
						if(CommonUtil.getLength(password) < 6 || CommonUtil.getLength(password) > 16 ) {
							Toast.makeText(mContext, resources.getString(R.string.password_too_short),
									Toast.LENGTH_SHORT).show();
						}else {
							postData(userName, password);
						}
					}
				}
				break;
			case R.id.micro_mall_member_layout1_account_forget_password:
				MemberLayout1_ForgetPasswordFragment forgetPasswordFragment = new MemberLayout1_ForgetPasswordFragment();
				navigationFragment.pushNext(forgetPasswordFragment, true);
				break;
			case R.id.micro_mall_member_layout1_account_register:
				MemberLayout1Fragment_Register mRegisterFragment = new MemberLayout1Fragment_Register();
				// Passes the card-flow flag on, so a registration started from the card flow can
				// return there.
				if(isFromCarNo){
					mRegisterFragment.SetCarNoValue(isFromCarNo);
				}
				navigationFragment.pushNext(mRegisterFragment, true);
				break;
				
			
			case R.id.car_no_yuecunyue:
				// The screen is built by class name through a constructor taking
				// (AppsRootFragment, int), given navigationFragment and 0; the other fragment
				// cases use the same pattern.
				fragment = (AppsFragment) CommonUtil.newInstance(
						"cn.tormerio.shell.tabs.cardno.layout1.integration.CardNoLayout1FragmentCodePre",
						new Class[] { AppsRootFragment.class, int.class },
						new Object[] { navigationFragment, 0 });
				navigationFragment.pushNext(fragment, true);
				break;
			case R.id.car_no_code:
				if (mMemberVo == null) {
					break; // the member is not loaded (yet): there is no code to show
				}
				Bundle bundle = new Bundle();
				//传递注册对象与id至详情
				bundle.putSerializable("mMemberVo", mMemberVo);
				bundle.putSerializable("InvitationCode", mMemberVo.getInvitationCode());
				//了解代码
				fragment = (AppsFragment) CommonUtil.newInstance(
						"cn.tormerio.shell.tabs.cardno.layout1.integration.CardNoLayout1FragmentCode",
						new Class[] { AppsRootFragment.class, int.class },
						new Object[] { navigationFragment, 0 });
				fragment.setArguments(bundle);
				navigationFragment.pushNext(fragment, true);
				break;
			case R.id.member_car_no_simple_coupon:
				fragment = (AppsFragment) CommonUtil.newInstance(
						"cn.tormerio.shell.tabs.cardno.layout1.simplecoupon.CardNoLayout1FragmentSimpleCoupon",
						new Class[] { AppsRootFragment.class, int.class },
						new Object[] { navigationFragment, 0 });
				navigationFragment.pushNext(fragment, true);
				break;
			case R.id.car_no_company:
				// An empty bundle is still set as the arguments.
				Bundle companyArgs = new Bundle();
				fragment = (AppsFragment) CommonUtil.newInstance(
						"cn.tormerio.shell.tabs.cardno.layout1.company.CardNoLayout1CompanyFragment",
						new Class[] { AppsRootFragment.class, int.class },
						new Object[] { navigationFragment, 0 });
				fragment.setArguments(companyArgs);
				navigationFragment.pushNext(fragment, true);
				break;
			case R.id.micro_mall_member_layout1_vipdesc:
				Bundle vipDescArgs = new Bundle();
				// The instruction text is passed only if the card has loaded and has one.
				if(mCarNo != null && mCarNo.getInstruction() != null ){
					vipDescArgs.putSerializable("mCarNo", mCarNo.getInstruction());
				}
				//说明
				fragment = (AppsFragment) CommonUtil.newInstance(
						"cn.tormerio.shell.tabs.cardno.layout1.CardNoLayout1FragmentVipDesc",
						new Class[] { AppsRootFragment.class, int.class },
						new Object[] { navigationFragment, 0 });
				fragment.setArguments(vipDescArgs);
				navigationFragment.pushNext(fragment, true);
				break;
			
			case R.id.micro_order:
				
				fragment = (AppsFragment) CommonUtil.newInstance(
						"cn.tormerio.shell.tabs.micromall.layout1.order.MicroMallLayout1OrderFragment",
						new Class[] { AppsRootFragment.class, int.class },
						new Object[] { navigationFragment, 0 });
				navigationFragment.pushNext(fragment, true);
				break;
				
			case R.id.my_order_car:
				
				fragment = (AppsFragment) CommonUtil.newInstance(
								"cn.tormerio.shell.tabs.micromall.layout1.shoppingcar.MicroMallLayout1CarFragment",
								new Class[] { AppsRootFragment.class, int.class },
								new Object[] { navigationFragment, 0 });
				navigationFragment.pushNext(fragment, true);
				
				break;
				
			case R.id.my_collect:
				
				// A fresh info object copies this fragment's tab id, system tab name and layout.
				// It is assigned to the new fragment after pushNext.
				AppsFragmentInfo collectInfo = new AppsFragmentInfo();
				collectInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
				collectInfo.setSysTabName(fragmentInfo.getSysTabName());
				collectInfo.setLayout(fragmentInfo.getLayout());
				 fragment = (AppsFragment) CommonUtil.newInstance(
						"cn.tormerio.shell.tabs.micromall.layout1.collect.Micro_MallLayout1FragmentCollet",
						new Class[] { AppsRootFragment.class, int.class },
						new Object[] { navigationFragment, 0 });
				navigationFragment.pushNext(fragment, true);
				fragment.fragmentInfo = collectInfo;
				break;
				
			case R.id.micro_mall_member_layout1_change_member_information://修改会员信息 
				// Member information and password change open only after the member record has
				// loaded.
				if (mMemberVo != null) {
					AppsFragmentInfo userInfo = new AppsFragmentInfo();
					userInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
					userInfo.setSysTabName(fragmentInfo.getSysTabName());
					userInfo.setLayout(fragmentInfo.getLayout());
					MemberLayout1Fragment_UserInformation mMemberLayout1Fragment_UserInformation = new MemberLayout1Fragment_UserInformation();
					navigationFragment.pushNext(mMemberLayout1Fragment_UserInformation, true);
					mMemberLayout1Fragment_UserInformation.fragmentInfo = userInfo;
				}
				break;
			case R.id.micro_mall_member_layout1_change_password://修改密码
				if (mMemberVo != null) {
					MemberLayout1Fragment_ChangePassword mMemberLayout1Fragment_ChangePassword = new MemberLayout1Fragment_ChangePassword();
					navigationFragment.pushNext(mMemberLayout1Fragment_ChangePassword, true);
				}
				break;
			case R.id.car_no_bg_image:
				// Set before the dialog opens, so the later update response applies the new
				// picture as the card background.
				uploadType = HeadBG;
				final AppsDialog photoDialog = new AppsDialog(mContext, 2);
				photoDialog.show();
				photoDialog.setMessage(R.string.change_card_picture);
				photoDialog.setConfirmText(R.string.take_photo);
				photoDialog.setCancelText(R.string.photo_album);
				photoDialog.setOnDialogClickListener(new PhotoSourceDialogListener(this, photoDialog));
				break;
			case R.id.micro_mall_member_layout1_canceled_account:
				// Two-button confirmation; logout runs only through LogoutDialogListener.
				final AppsDialog logoutDialog = new AppsDialog(
						mContext, 2);
				logoutDialog.show();
				logoutDialog.setMessage(mContext.getResources().getString(R.string.is_logout));
				logoutDialog.setConfirmText(R.string.sure);
				logoutDialog.setCancelText(R.string.quit);
				logoutDialog.setOnDialogClickListener(new LogoutDialogListener(this, logoutDialog));
				break;
			default:
				break;
		}
	}
	
	/**
	 * 请求失败的回调
	 * 
	 * @param httpRequest
	 * @param url
	 */
	@Override
	public void httpRequestDidFail(Request httpRequest, String url) {
		// Every failure closes the loading dialog first.
		onCancelLoadingDialog();
		// A failed member-detail load shows nothing; the panel keeps whatever it showed before.
		if (url.equals(UserURL)) {
			
		} else if (url.equals(this.url)) {
			mToastView.setMessage(resources.getString(R.string.login_faile));
			mToastView.setSuccess(false);
			mToastView.show();
		} else {
			// Any other failure, including update and card-picture requests, gets the
			// submit-failure dialog.
			createDialog(mContext.getResources().getString(R.string.sumbit_faile));
		}
	}
	
	/*
	 * 取消等待框
	 */
	@Override
	public void onCancelLoadingDialog() {
		if(loginDialog != null){
			loginDialog.dismiss();
		}
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		unRegisterReeiverBoast();
		super.onDestroy();
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onLowMemory() {
		try {
			// Asks the VM for garbage collection before the base class handles the low-memory
			// call.
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onLowMemory();
	}
}
