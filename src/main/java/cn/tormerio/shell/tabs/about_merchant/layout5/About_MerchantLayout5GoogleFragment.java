/*
 * Shows a company's contact details, its HTML description and a Google map marker for the current
 * tab, with the data fetched from the server. onCreate reads the cache preference, the server URL
 * and the resources, and builds the loading dialog. onCreateView binds the views and sets
 * label-only texts. onResume then either starts an HttpRequester call or refills from the
 * companyInfo already in memory. The request ends in httpRequestDidFinish or httpRequestDidFail,
 * and both can lead to fillCompanyInfo, which also places the camera and marker on googleMap.
 * googleMap is shared with RemoveGoogleMap, which nulls it; initGoogleMap and onHiddenChanged
 * treat null as "build the map again".
 */
package cn.tormerio.shell.tabs.about_merchant.layout5;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.AppsCacheDatabase;
import cn.tormerio.base.utilities.AssetBitmapLoader;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequester;
import cn.tormerio.base.utilities.JsonUtil;
import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.base.utilities.ResourceUtil;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.AppsViewPagerScrollView;
import cn.tormerio.base.views.AppsViewPagerScrollViewListener;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.shell.zhangshangmeibohui.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.g;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 关于我们、联系方式 展示当前区域详情数据
 */
public class About_MerchantLayout5GoogleFragment extends AppsRootFragment
        implements View.OnClickListener, HttpRequestListener, AppsViewPagerScrollViewListener, LoadingDialogListener, g {
    //the  context
	private Context context;
	private AppsViewPagerScrollView scrollView;
	private AppsEmptyView emptyView;
	// 公司详情
	CompanyInfors companyInfo;
	private TextView nameView;
	private TextView addressView;
	private TextView emailView;
	private TextView phoneView;
	private TextView faxView;
	private TextView postCodeView;
	public  WebView descriptionView;
	private ImageView callButton;
	/**
	 * Set only when both Google coordinates parse; a failed parse keeps the earlier value, which
	 * is null on the first fill.
	 */
	private LatLng location;//经纬度坐标点
	private HttpRequester requester;
	private Fragment mapFragment;
	/**
	 * Null until initGoogleMap gets a map from the fragment, and null again after RemoveGoogleMap;
	 * several methods use null as the signal to look the map up again.
	 */
	private GoogleMap googleMap;
	private  FragmentActivity activity; //The FragmentActivity to which this Fragment is currently associated 
	private Resources resources;
	/**
	 * Read from the "OpenCache" preference in onCreate, false when unset. When true, parsed
	 * responses are saved and read back after an empty or failed request.
	 */
	protected Boolean cacheEnabled = false;
	/**
	 * Built in onResume from serverUrl; together with the customize tab id it is also the cache
	 * key for saveCache and getCompanyInfors.
	 */
	private String requestUrl;
	private String serverUrl;
	/**
	 * Kept from onCreateView so that GoogleInfoWindowAdapter can inflate its popup view with it.
	 */
	LayoutInflater inflater;
	// 加载框
    protected AppsLoadingDialog loadingDialog;
    
    /**
     * Fallback after an empty response (flag true) or a failed request (flag false). It does
     * nothing unless cacheEnabled is set, so callers handle the no-cache case themselves. A cached
     * CompanyInfors is shown and filled; with no cache entry the error view is shown instead.
     */
    private void showCompanyInfo(boolean emptyResponse) {
        if (cacheEnabled) {
            CompanyInfors companyInfors = null;
            if (cacheEnabled) {
                AppsCacheDatabase db = AppsCacheDatabase.getInstance();
                // Same key as the saveCache call in httpRequestDidFinish: the request URL plus
                // this tab's customize id.
                companyInfors = db.getCompanyInfors(context, requestUrl, fragmentInfo.getCustomizeTabId());
            }
            if (companyInfors != null) {
                this.companyInfo = companyInfors;
                if (companyInfo != null) {
                    scrollView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    fillCompanyInfo();
                } else {
                    scrollView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                    if (emptyResponse) {
                        emptyView.showEmpty();
                    } else {
                        emptyView.showError();
                    }
                }
            } else {
                scrollView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showError();
            }
        }
    }
    
    /**
     * 方法说明：初始化Google地图
     */
	private void initGoogleMap(){
		// Acts only while googleMap is null, so the calls from onCreateView and onResume find and
		// set up the map once. After RemoveGoogleMap nulls it, the next call looks the fragment up
		// again.
		if(googleMap == null ){
			
	        // The map fragment is found through the activity's fragment manager by R.id.map, not
	        // through this fragment's own children.
	        // No map fragment, or a map not available yet (getMap answers null): no map this time.
	        mapFragment = activity.getSupportFragmentManager().findFragmentById(R.id.map);
	        googleMap = mapFragment == null ? null : ((SupportMapFragment) mapFragment).getMap();
	        if (googleMap != null) {
				googleMap.c();
				googleMap.d();
		        googleMap.a(this);
	        }
		}
		
	}
	
	/**
     * 填充文本信息,并且插入地图
     */
    private void fillCompanyInfo() {
        // Each field shows its localized label followed by the value. An empty value leaves only
        // the label: an empty email shows just the email title. An empty name shows a blank line.
        if (companyInfo != null) {
        	
        	// 公司名称
            if(TextUtils.isEmpty(companyInfo.getName()))
            	nameView.setText("");
            else 
    			nameView.setText(companyInfo.getName());
            
            // 邮箱
            if(TextUtils.isEmpty(companyInfo.getEmail()))
            	emailView.setText(resources.getString(R.string.email_title));
            else 
            	emailView.setText(resources.getString(R.string.email_title)+companyInfo.getEmail());
            
            // 传真
            if(TextUtils.isEmpty(companyInfo.getFax()))
            	faxView.setText(resources.getString(R.string.fax_title));
            else 
            	faxView.setText(resources.getString(R.string.fax_title)+companyInfo.getFax());
            
            // 地址
            if(TextUtils.isEmpty(companyInfo.getAddress()))
            	addressView.setText(resources.getString(R.string.adress_title));
            else 
            	addressView.setText(resources.getString(R.string.adress_title)+companyInfo.getAddress());
            
            // 电话
            if(TextUtils.isEmpty(companyInfo.getPhone()))
            	phoneView.setText(resources.getString(R.string.company_phone_title));
            else 
            	phoneView.setText(resources.getString(R.string.company_phone_title)+companyInfo.getPhone());
            
            //邮编
            if(TextUtils.isEmpty(companyInfo.getPostCode()))
            	postCodeView.setText(resources.getString(R.string.postcode_title));
            else 
            	postCodeView.setText(resources.getString(R.string.postcode_title)+companyInfo.getPostCode());
            
            
            // 简介
			descriptionView.loadDataWithBaseURL(null,
					companyInfo.getDetailDescription(), "text/html", "utf-8",
					null);
    		
        	getResources().getDrawable(R.drawable.icon_location);
            try {
                // A non-numeric coordinate throws NumberFormatException, which is logged. location
                // then keeps its earlier value, so on a first fill no camera move or marker
                // happens.
                location=new LatLng(Double.parseDouble(companyInfo.getGgLatitude()),Double.parseDouble(companyInfo.getGgLongitude()));
			} catch (NumberFormatException e) {     
			    e.printStackTrace();  
			}
        	// A camera move and a marker need both a map and parsed coordinates. Zoom 14 centres
        	// on the company. Each resume fills the page again: the map is cleared first, so that
        	// the marker is not doubled.
        	if(googleMap!=null&&location!=null){
        		googleMap.b();
        		googleMap.a(CameraUpdateFactory.newLatLngZoom(location, 14.0F));
        		// The adapter inflates its view with the inflater field and reads companyInfo when
        		// the popup is shown, so both must be set before this line.
        		googleMap.a(new GoogleInfoWindowAdapter(this));
        		MarkerOptions markerOption = new MarkerOptions()
    	        	.position(location)
    	        	.a(companyInfo.getName())
    	        	.b(companyInfo.getAddress());
    	    	googleMap.addMarker(markerOption).a();
        	}
   
        }
    }

	/*
	 * 自动切换时候 应当移除 地图内容
	 */
	@Override
	public void RemoveGoogleMap() {
               // Looks the map fragment up again instead of trusting the field, and removes it
               // with commitAllowingStateLoss. That lets the call run from onDestroy or
               // onDestroyView after the state is saved without an IllegalStateException.
               // googleMap is nulled only when a fragment was found.
               try {
                    if (activity != null) {
                         mapFragment = activity
                                   .getSupportFragmentManager().findFragmentById(
                                             R.id.map);
                    }
                    if (mapFragment != null) {
                         // If activity is null but mapFragment still holds an earlier fragment,
                         // this throws NullPointerException, which the catch below logs.
                         activity.getSupportFragmentManager()
                                   .beginTransaction()
                                   .remove(mapFragment).commitAllowingStateLoss();

                         if (googleMap != null) {
                              googleMap.b();
                         }
                         googleMap = null;
                    }
               } catch (NullPointerException e) {
             	  e.printStackTrace();
               }
	}

	/** Leaving the tab removed the map (RemoveGoogleMap); coming back builds the page again with its map. */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Rebuilds only when the map was removed, so a tab that still has a working map is not
		// detached and attached each time it is shown.
		if (!hidden && googleMap == null) {
			// Detaching and attaching destroys and recreates this fragment's view, so onCreateView
			// runs again and calls initGoogleMap.
			getFragmentManager().beginTransaction().detach(this).attach(this).commit();
		}
	}

	/*
	 * 移除google
	 */
	@Override
	public final void a() {
		//移除google
		RemoveGoogleMap();
		// The page pushed next looks up R.id.map the same way, so the current map fragment is
		// removed before that page is built. It reads back the "title" and "companyInfors" keys.
		Bundle bundle = new Bundle();
		bundle.putSerializable("companyInfors", companyInfo);
		bundle.putString("customizetabId", fragmentInfo.getCustomizeTabId());
		bundle.putString("title", fragmentInfo.getTitle());
		About_MerchantLayout5GoogleMapFragment content = new About_MerchantLayout5GoogleMapFragment();
		content.setArguments(bundle);
		push(content, true);
	}

	@Override
    public boolean appsViewPagerScrollViewInterceptTouchEvent(AppsViewPagerScrollView view, MotionEvent e) {
        // Touches in the top 180 dp answer false, and touches below answer true. At density 1.5
        // the line is 180 × 1.5 ≈ 270 px, so a touch at y = 200 gives false and y = 400 gives
        // true.
        int height = DensityUtil.dipToPx(context, 180.0F);
        boolean flag = true;
        if (e.getY() < height) {
            //当前位置事件,使得Viewpage滑动工具类获取，不允许滑动上下滑动
            flag = !flag;
        }
        return flag;
    }
	/*
	 * 网络请求失败
	 */
	@Override
    public void httpRequestDidFail(HttpRequester requester, String url) {
        // Dismissed first so that the dialog does not stay up over the error or the cached view.
        onCancelLoadingDialog();
        if (cacheEnabled) {
            showCompanyInfo(false);
        } else {
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showError();
        }
    }

	/*
	 * 网络请求，请求完成
	 */
	@Override
    public void httpRequestDidFinish(HttpRequester requester, String url, String response) {
        // 加载框
        onCancelLoadingDialog();
        // An empty body goes to the cache fallback. With caching off, that call does nothing and
        // the views stay as they are.
        if (TextUtils.isEmpty(response)) {
            showCompanyInfo(true);
        } else {
            if (response != null) {
                try {
                    JSONObject jsonObject = JsonUtil.parseJSONObject(response);
                    if (jsonObject != null) {
                        // Only a body that parses to a JSON object is cached, and it is saved
                        // before CompanyInfors is built. A later failed request can therefore show
                        // this last good response through showCompanyInfo.
                        if (cacheEnabled) {
                            AppsCacheDatabase db = AppsCacheDatabase.getInstance();
                            db.saveCache(context, requestUrl, fragmentInfo.getCustomizeTabId(), response);
                        }
                        companyInfo = CompanyInfors.createFromJSON(jsonObject);
                    }
                } catch (Exception e) {
                 	  // Any parse error leaves companyInfo as it was: null on a first load, which
                 	  // leads to the empty view below.
                 	  e.printStackTrace();
                }
                Log.i("gdc", "companyInfors" + companyInfo);
                if (companyInfo != null) {
                    scrollView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    fillCompanyInfo();
                } else {
                    scrollView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                    emptyView.showEmpty();
                }
            }

        }

    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context and activity hold the same FragmentActivity; activity is used for the support
		// fragment manager that holds R.id.map.
		context = getActivity();
		activity = getActivity();
		cacheEnabled = (Boolean) PreferencesUtil.getValue(context, "cache.data", "OpenCache", false, PreferencesUtil.BOOLEAN);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		resources = getResources();
		loadingDialog = new AppsLoadingDialog(context, this);
	}
	
	public void onDestroy() {
		// RemoveGoogleMap also runs from onDestroyView; the second call finds no map fragment
		// unless one was added again in between.
		RemoveGoogleMap();
		super.onDestroy();

	}

	public void onDestroyView() {
		RemoveGoogleMap();
		super.onDestroyView();

	}

	public void onResume() {
		super.onResume();
		// A hidden tab has no map (RemoveGoogleMap); it is built again when shown (onHiddenChanged).
		if (isHidden()) {
			return;
		}
		// Runs before any fill so that fillCompanyInfo, reached here or from the response
		// callback, has a map for the camera and marker.
		initGoogleMap();
		// 获取商家数据，如果不为空，信息填充
		if (companyInfo == null) {
			// One requester is created lazily and reused on later resumes.
			if (requester == null) {
				requester = new HttpRequester(context);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("customizetabId", fragmentInfo.getCustomizeTabId());
			params.put("jsoncallback", "apps123callback");
			// Rebuilt on each request; with the tab id it is also the cache key used after a
			// failure.
			requestUrl = new StringBuffer().append(serverUrl)
					.append("/Apps123/tabs_getAboutMerchant.action").toString();
			if (loadingDialog == null) {
				loadingDialog = new AppsLoadingDialog(context, this);
			}
			loadingDialog.show(ResourceUtil.getString(context, R.string.str_loading));
			// The answer arrives in httpRequestDidFinish or httpRequestDidFail, and both dismiss
			// the dialog shown above.
			requester.request(this, requestUrl, params);
		} else {
			// Once data is loaded, later resumes refill from memory without a new request, which
			// also places the marker again on a rebuilt map.
			scrollView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			fillCompanyInfo();
		}

	}

    public void onStop() {
        super.onStop();
    }

    public void onPause() {
        super.onPause();
    }
    
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 单击电话按钮
            case R.id.call_phone:
                // ACTION_CALL needs the CALL_PHONE permission. Any exception, such as a
                // SecurityException, is swallowed, so the tap then does nothing.
                try {
                    if (companyInfo != null && !TextUtils.isEmpty(companyInfo.getPhone())) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + companyInfo.getPhone()));
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                }
                break;
            // Opens the Baidu map page with the same bundle keys as a(), but only after company
            // data has loaded. Unlike a(), it does not remove the Google map first.
            case R.id.popview:
                if (companyInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("companyInfors", companyInfo);
                    bundle.putString("customizetabId", fragmentInfo.getCustomizeTabId());
                    bundle.putString("title", fragmentInfo.getTitle());
                    About_MerchantLayout5MapFragment content = new About_MerchantLayout5MapFragment();
                    content.setArguments(bundle);
                    push(content, true);
                }
                break;
        }
    }
    public void onCancelLoadingDialog() {
  		if (loadingDialog != null) {
         			loadingDialog.dismiss();
  		}
   }
     
 	@Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         this.inflater =inflater;
         View rootView = inflater.inflate(R.layout.fragment_tabs_about_merchant_layout5_google, container, false);
         // Looked up here as well, but initGoogleMap searches again through the fragment manager
         // before it uses the map.
         mapFragment=activity.getSupportFragmentManager().findFragmentById(R.id.map);
         scrollView = (AppsViewPagerScrollView) rootView.findViewById(R.id.about_merchant_layout5_scrollview);
         scrollView.setListener(this);
         emptyView = (AppsEmptyView) rootView.findViewById(R.id.about_merchant_layout5_emptyview);
         nameView = (TextView)rootView.findViewById(R.id.company_name);
 		 addressView = (TextView)rootView.findViewById(R.id.company_address);
 		 emailView = (TextView)rootView.findViewById(R.id.company_email);
 		 phoneView = (TextView)rootView.findViewById(R.id.company_phone);
 		 faxView = (TextView)rootView.findViewById(R.id.company_fox);
 		 postCodeView = (TextView)rootView.findViewById(R.id.company_postCode);
 		 descriptionView = (WebView)rootView.findViewById(R.id.company_despretion);
 		// The layout background shows through the description.
 		descriptionView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
 		callButton = (ImageView)rootView.findViewById(R.id.call_phone);
 		//底部栏电话背景
 		String cachePath = "assets/projectinfo/www/css/skin-"+AppsDataInfo.getInstance(context).getHomePageSkin()+"/images/about-btn-tel-01.png";
         AssetBitmapLoader loader = AssetBitmapLoader.getInstance();
         Bitmap bitmap = loader.loadBitmap(context, cachePath);
         callButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
 		 callButton.setOnClickListener(this);
		 rootView.findViewById(R.id.popview).setOnClickListener(this);
 		 
 	     //设置国际化标题
 		 resources = context.getResources();
	     //地址
	     addressView.setText(resources.getString(R.string.adress_title));
	     //邮编
	     postCodeView.setText(resources.getString(R.string.postcode_title));
	     //邮件
	     emailView.setText(resources.getString(R.string.email_title));
	     //电话
	     phoneView.setText(resources.getString(R.string.phone_title));
	     //传真
	     faxView.setText(resources.getString(R.string.fax_title));
 		LayoutInflater.from(context);
		// Called again in onResume; the googleMap null check makes the later call a no-op once a
		// map was obtained.
		initGoogleMap();
 		return rootView;
     }
}
