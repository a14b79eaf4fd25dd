/*
 * Shows a membership card screen. The first onResume fetches the card from the server, and the
 * response handler or a later resume calls bindCard to size the card and paint its background. The
 * background comes from an in-memory cache keyed by URL, which CardNoLayout1ImageCallback fills
 * after the image loader finishes. When there is no card or no URL, a bundled drawable passed
 * through transformBitmap is used instead. onCreateView must run first, since it sets the context,
 * server address, dialog and views that the other methods use.
 */
package cn.tormerio.shell.tabs.cardno.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.utilities.ReflectionUtil;
import cn.tormerio.base.utilities.AppsCommonUtil;
import cn.tormerio.base.utilities.AppsUtilities;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.utilities.BitmapHelper;
import cn.tormerio.base.utilities.SharedPreferencesUtil;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.AppsLoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.CarNoElectronicsCard;
import cn.tormerio.shell.tabs.cardno.layout1.company.CardNoLayout1CompanyFragment;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CardNoLayout1Fragment extends AppsRootFragment implements View.OnClickListener, AppsHttpRequestListener, AppsLoadingDialogListener{
	/**提示框*/
	private AppsLoadingDialog loadingDialog;
	/**平台数据*/
	private String serverUrl;
	/**上下文*/
	private Context activityContext;
	private RelativeLayout headerLayout;
	/**会员卡信息*/
	private CarNoElectronicsCard cardInfo;
	/**背景图片*/
	private ImageView cardImage;
	/**注册*/
	private Button registerButton;
	/**已有会员卡，直接登录*/
	private TextView vipLoginView;
	/**会员专享优惠*/
	private TextView vipAreasView;
	/**会员卡详情*/
	private TextView vipDescView;
	/**Apps123的请求类*/
	private AppsHttpRequest httpRequest;
	/**名称*/
	private TextView companyNameView;
	/**请求网络的url*/
	private String requestUrl;
	private HashMap extraParams = new HashMap();
	/**卡背景*/
	private RelativeLayout cardLayout;
	/**
	 * URL of the background being bound. The image callback reads it when loading completes to
	 * pick its cache key, so it is set before loadImage starts.
	 */
	String imageUrl = null;// 存储的URL
	/**
	 * Maps a background URL to its processed bitmap for the life of this fragment instance, so a
	 * later bind paints from memory instead of loading again.
	 */
	HashMap bitmapCache = new HashMap();
	/**是否使用缓存控制*/
	protected Boolean openCache = false;


	@SuppressLint("NewApi")
	private void bindCard(){
		if(cardInfo != null){
			// Card width is the screen width less 8 dp on each side, and the height follows a
			// fixed ratio. For example, a width of 1000 px gives a height of 592 px, which
			// replaces the height set in onCreateView.
			int width=AppsFragmentContainerActivity.screenWidth-DensityUtil.dip2px(activityContext, 8F)*2;
			int height = (int) (width * 0.59210527F);
			cardImage.getLayoutParams().height = height;
			//给卡背景设置高度
			cardLayout.getLayoutParams().height = height+ DensityUtil.dip2px(activityContext, 8F);
			// 给卡设置背景		
			imageUrl = cardInfo.getBackground();
			if(!TextUtils.isEmpty(imageUrl)){
				// 取出缓存图片
				Bitmap bitmap = (Bitmap) bitmapCache.get(imageUrl);
				if (bitmap != null) {
					cardImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
				} else {
					cardImage.setTag(new Integer(0));
		            // On a cache miss the loader gets the target size and the callback. The
		            // callback only stores its result, so the cached bitmap is used from the next
		            // bind on.
		            imageLoader.loadImage(activityContext, imageUrl, width, height, 0, cardImage, 15, new CardNoLayout1ImageCallback(this));
			        }  
			}else{
				// A card with no background URL falls back to the bundled car_no_pic3 drawable
				// passed through transformBitmap with 15. If either step yields null, the
				// background is left unchanged.
				Bitmap map = BitmapHelper.getInstance().decodeResource(activityContext, R.drawable.car_no_pic3);
				if(map != null){
					Bitmap blurBitmap = AppsCommonUtil.transformBitmap(map, 15) ;
					if(blurBitmap != null){
						cardImage.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
					}
				}
			}
			companyNameView.setText(cardInfo.getCompanyName());
		}else if(cardInfo == null){
			// No card yet, either before a response or after a failed parse: the same fallback is
			// shown and the company name is not touched.
			Bitmap map = BitmapHelper.getInstance().decodeResource(activityContext, R.drawable.car_no_pic3);
			if(map != null){
				Bitmap blurBitmap = AppsCommonUtil.transformBitmap(map, 15) ;
				if(blurBitmap != null){
					cardImage.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tabs_cardno_layout1, container, false);
		// Set here because onResume and bindCard read activityContext, serverUrl and
		// loadingDialog.
		activityContext = getActivity();
		serverUrl = AppsDataInfo.getInstance(activityContext).getServer();
		loadingDialog = new AppsLoadingDialog(activityContext, this);
		//是否使用缓存控制
		openCache = (Boolean) SharedPreferencesUtil.getValue(activityContext, "cache.data", "OpenCache", false, SharedPreferencesUtil.BOOLEAN);
		registerButton = (Button) rootView.findViewById(R.id.carno_earse_content);
		registerButton.setOnClickListener(this);
		vipLoginView = (TextView) rootView.findViewById(R.id.car_no_vip_login);
		vipLoginView.setOnClickListener(this);
		vipAreasView = (TextView) rootView.findViewById(R.id.car_no_vip_arees);
		vipAreasView.setOnClickListener(this);
		vipDescView = (TextView) rootView.findViewById(R.id.car_no_vip_desc);
		cardLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout);
		vipDescView.setOnClickListener(this);
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout);
		cardImage = (ImageView) rootView.findViewById(R.id.car_nobg_image);
		//根据比例计算卡背景的高度
		int width=AppsFragmentContainerActivity.screenWidth-DensityUtil.dip2px(activityContext, 8F)*2;
		int height = (int) (width * 0.578125F);
		cardImage.getLayoutParams().height = height;
		companyNameView = (TextView) rootView.findViewById(R.id.tv_car_no_name);
		return rootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.carno_earse_content:
			// 注册
			Bundle memberBundle = new Bundle();
			// The register screen is built by class name, using its constructor that takes
			// (AppsRootFragment, int), with this tab's navigationFragment and 0.
			AppsFragment registerFragment = (AppsFragment) AppsUtilities.createInstance("cn.tormerio.shell.tabs.member.layout1.MemberLayout1Fragment_Register", new Class[] { AppsRootFragment.class, int.class }, new Object[] { navigationFragment, 0 });
			registerFragment.setArguments(memberBundle);
			if(registerFragment != null){
				// 通过反射调用SetCarNoValue
				try {
					// SetCarNoValue(true) is called only if the target class has it. Reflection
					// errors are printed and the screen is still pushed.
					Method setCarNoMethod = ReflectionUtil.getMethod(registerFragment, "SetCarNoValue", boolean.class);
					if(setCarNoMethod != null){
						setCarNoMethod.invoke(registerFragment, true);
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
			navigationFragment.pushNext(registerFragment,true);
			break;
		case R.id.car_no_vip_login:
			AppsFragmentActivity fragmentActivity = (AppsFragmentActivity) activityContext;
			// This constructor takes the hosting activity, so activityContext must be an
			// AppsFragmentActivity or the cast fails.
			AppsFragment loginFragment = (AppsFragment) AppsUtilities.createInstance("cn.tormerio.shell.tabs.member.layout1.MemberLayout1Fragment",
					new Class[] { AppsFragmentActivity.class, int.class },
					new Object[] { fragmentActivity, 0 });
			AppsFragmentInfo loginInfo = new AppsFragmentInfo();
			loginInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			loginInfo.setTitle(activityContext.getResources().getString(R.string.micro_member));
			loginInfo.setSysTabName(fragmentInfo.getSysTabName());
			loginInfo.setLayout(fragmentInfo.getLayout());
			// 通过反射调用SetCarNoValue
			if(loginFragment != null){
				Method  setCarNoMethod;
				try {
					setCarNoMethod = ReflectionUtil.getMethod(loginFragment, "SetCarNoValue", boolean.class);
					if(setCarNoMethod != null){
						setCarNoMethod.invoke(loginFragment, true);
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
			navigationFragment.pushNext(loginFragment, true);
			// A copy of this tab's info with the member title, attached after the push.
			loginFragment.fragmentInfo = loginInfo;
			break;
		case R.id.car_no_vip_arees:
			Bundle bundle = new Bundle();
			CardNoLayout1CompanyFragment companyFragment = new CardNoLayout1CompanyFragment();
			companyFragment.setArguments(bundle);	
			navigationFragment.pushNext(companyFragment, true);
			break;
		case R.id.car_no_vip_desc:
			Bundle vipDescBundle = new Bundle();
			// The instructions go under key mCarNo only when present; CardNoLayout1FragmentVipDesc
			// reads that key as a string.
			if(cardInfo != null && cardInfo.getInstruction() != null){
				vipDescBundle.putSerializable("mCarNo",cardInfo.getInstruction());
			}
			CardNoLayout1FragmentVipDesc vipDesc = new CardNoLayout1FragmentVipDesc();
			vipDesc.setArguments(vipDescBundle);
			navigationFragment.pushNext(vipDesc, true);
			break;
		}	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		// The card is fetched only while cardInfo is null. After a failed or empty response the
		// next resume asks again, and once a card is loaded, resumes just rebind.
		if(cardInfo == null){
			if(httpRequest == null){
				httpRequest = new AppsHttpRequest(getActivity());
			}
			Map param = new HashMap();
			// 加载配置文件
			AppsProjectInfo apps = AppsProjectInfo.getInstance(activityContext);			
			param.put("appId", apps.appID);			
			// JSON callback
			param.put("jsoncallback", "apps123callback");
			// The endpoint is the server address plus a fixed action path, with this app's appId
			// and a fixed callback name as parameters.
			requestUrl = new StringBuffer().append(serverUrl).append("/Apps123/mctab_getElectronicsCard.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(AppsUtilities.getString(activityContext, R.string.str_loading));
			}
			httpRequest.request(this, requestUrl, param);
		}else{
			bindCard();
		}
		super.onResume();
	}
	
	/**
	 * 请求出错处理
	 */
	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String errowMessage) {
		// Only the dialog is closed; cardInfo stays null, so the next resume repeats the request.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url, String response) {
		onCancelLoadingDialog();
		// 判断data是否为空
		if (!TextUtils.isEmpty(response) && response != null) {
			try {
				JSONObject jsonObject = AppsCommonUtil.parseJson(response);
				if (jsonObject != null) {
					cardInfo = CarNoElectronicsCard.createFromJSON(jsonObject);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			bindCard();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// Also called by both request callbacks; the null check covers a call before onCreateView
		// has built the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
