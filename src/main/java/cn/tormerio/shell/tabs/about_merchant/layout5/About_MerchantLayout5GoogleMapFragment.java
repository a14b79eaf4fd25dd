/*
 * Shows a full-screen Google map with the company position and the user position stored in
 * preferences, and requests a route between them. onCreateView reads the bundle arguments and
 * parses both positions into companyLocation, userLocation and the points list, then calls
 * initMap. onResume calls initMap again, but it only acts while googleMap is null. initMap sets
 * the camera and markers. When both positions are known, it starts a DirectionsRequester whose
 * result goes to DirectionsCallback. The map fragment is removed on back, onDestroyView and
 * onDestroy, and onDestroy also cancels the directions request.
 */
package cn.tormerio.shell.tabs.about_merchant.layout5;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.BackListener;
import cn.tormerio.base.utilities.DirectionsRequester;
import cn.tormerio.base.utilities.DirectionsUrlUtil;
import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.shell.zhangshangmeibohui.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * 查看地图信息路径内容
 */
public class About_MerchantLayout5GoogleMapFragment  extends AppsNormalFragment  implements BackListener{
    //the  context
	Context context;
	// 地图上的坐标点
	ArrayList <LatLng> points;
	private Fragment mapFragment;
	GoogleMap googleMap;
	private  FragmentActivity activity; //The FragmentActivity to which this Fragment is currently associated 
	// 方向助手
    DirectionsRequester directionsHelper;
    //标题名
    private String title;
	//商家基本信息
	private CompanyInfors companyInfo;
	/**
	 * Null when the company coordinates are missing or not numeric, which skips the company
	 * marker, the bounds fit and the route.
	 */
	LatLng companyLocation;
	/**
	 * Null when either stored coordinate is the "0" default.
	 */
	LatLng userLocation;
	
	 /**
	  * With a company and a user position, points has 2 entries, so the camera waits for layout,
	  * the second marker is red at the user and a route is requested. With only the company
	  * position, points has 1 entry: the camera goes to the company and the second marker is green
	  * at the company.
	  */
	 private void initMap() {
	        if (googleMap == null) {
	            // No map fragment, or a map not available yet (getMap answers null): no map this time.
	            mapFragment = activity.getSupportFragmentManager().findFragmentById(R.id.map);
	            googleMap = mapFragment == null ? null : ((SupportMapFragment) mapFragment).getMap();
	            if (googleMap != null) {
	                googleMap.c();
	                googleMap.d();
	                if (companyLocation != null) {
	                    // 如果有两个点，等待地图布局完成后再处理
	                    if (points.size() > 1 && userLocation != null) {
	                        
	                        // The camera bounds for two points need the map view's size, so
	                        // MapBoundsLayoutListener runs after the next global layout.
	                        View view = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
	                        if (view.getViewTreeObserver().isAlive()) {
	                            view.getViewTreeObserver().addOnGlobalLayoutListener(new MapBoundsLayoutListener(this, view));
	                        }
	                    }
	                    // 否则以商家位置为中心
	                    else if (companyLocation != null) {
	                        googleMap.a(CameraUpdateFactory.newLatLngZoom(companyLocation, 50.0F));
	                    }
	                } else if (userLocation != null) {
	                    googleMap.a(CameraUpdateFactory.newLatLngZoom(userLocation, 14.0F));
	                }

	                // 添加商户标志
	                if (companyLocation != null) {
	                    // companyLocation is non-null only when it was parsed from companyInfo, so
	                    // companyInfo is non-null here.
	                    MarkerOptions markerOption = new MarkerOptions().position(companyLocation).a(companyInfo.getName())
	                            .b(companyInfo.getAddress());
	                    googleMap.addMarker(markerOption).a();
	                }
	                // This second marker takes the user position, or the company position when the
	                // user's is unknown. Its hue is 120 (green) with one point and 0 (red) with two.
	                MarkerOptions markerOptions = new MarkerOptions();
	                if (userLocation != null) {
	                    markerOptions.position(userLocation);
	                }
	                else if (companyLocation != null) {
	                	markerOptions.position(companyLocation);
	                }
	                 if(points.size()==1){
	                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(120.0F));
	                }else if(points.size()==2){
	                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0.0F));
	                }
	                
	                if (markerOptions.c()!=null) {
	                    googleMap.addMarker(markerOptions);
	                }
	                // A route needs both ends; DirectionsCallback gets this fragment so the result
	                // can be drawn on its map.
	                if (userLocation != null && companyLocation != null) {
	                    String directionsUrl = DirectionsUrlUtil.getUrl(userLocation, companyLocation);
	                    directionsHelper = new DirectionsRequester(context);
	                    directionsHelper.request(new DirectionsCallback(this), directionsUrl);
	                }
	            }
	        }
	 }
    
	 
	/*
	 * 自动切换时候 应当移除 地图内容
	 */
	@Override
	public void RemoveGoogleMap() {
               // Same removal as in the about page: the fragment is looked up by R.id.map and
               // removed with commitAllowingStateLoss, and googleMap is nulled only when a
               // fragment was found.
               try {
                    if (activity != null) {
                         mapFragment = activity
                                   .getSupportFragmentManager().findFragmentById(
                                             R.id.map);
                    }
                    if (mapFragment != null) {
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

	/*
	 * 移除google
	 */
	@Override
	public final void onBack() {
		//移除google
		RemoveGoogleMap();
	}
	
	 /* 当Fragment首次被创建时调用 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity();
	      // Created before onCreateView, which adds the company position first and then the user
	      // position, so size() counts the known positions.
	      points = new ArrayList<LatLng>();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initMap and RemoveGoogleMap reach the map fragment through this activity, so it must be
		// set before initMap runs.
		activity=this.getActivity();
		((AppsFragmentActivity) getActivity()).setBackListener(this);
		title = (String) getArguments().get("title");
		companyInfo = (CompanyInfors) getArguments().get("companyInfors");
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_about_merchant_layout5_google_content_mapview, container, false);
        //获取目标点经纬度信息
        try {
            // A null companyInfo or a non-numeric coordinate throws; the exception is logged and
            // companyLocation stays null.
            companyLocation = new LatLng(Double.parseDouble(companyInfo.getGgLatitude()), Double.parseDouble(companyInfo.getGgLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取用户当前点经纬度信息
        String lat = (String)PreferencesUtil.getValue(context, "cache.data", "UserLocationLatitude", "0", PreferencesUtil.STRING);
        String lng = (String)PreferencesUtil.getValue(context, "cache.data", "UserLocationLongitude", "0", PreferencesUtil.STRING);
        // "0" is the default for a missing preference, so a stored value of exactly "0" also
        // counts as no user position.
        if(!lat.equals("0")&&!lng.equals("0")){
            Double latitude = Double.parseDouble(lat);
            Double longitude = Double.parseDouble(lng);
            userLocation = new LatLng(latitude, longitude);
        }
        // Company first, user second: the marker colour and the bounds fit in initMap depend on
        // this count.
        if (companyLocation != null) {
            points.add(companyLocation);
        }
        if (userLocation != null) {
            points.add(userLocation);
        }
        initMap();
	    return rootView;
	}

	/*
	 * 当Fragment销毁时调用
	 */

	public void onDestroy() {
		RemoveGoogleMap();
		// Cancelling stops a pending directions answer from reaching DirectionsCallback after the
		// fragment is gone.
		if(directionsHelper!=null){
			directionsHelper.cancel();
		}
		super.onDestroy();
	}

	public void onDestroyView() {
		RemoveGoogleMap();
		super.onDestroyView();

	}

	public void onResume() {
		
		super.onResume();
        // The title from the arguments is set only when company data came with the bundle.
        if (companyInfo != null) {
                setTitle(title);
        }
        // Retried here in case getMap gave no map during onCreateView.
        initMap();
	}

}
