/*
 * Shows the company on a Baidu map, with a marker, an address bubble and a driving route from the
 * user's stored position. onCreate makes sure the process-wide BMapManager exists and sets up
 * MKSearch with RouteSearchListener. onCreateView reads the bundle arguments, converts the
 * coordinates to GeoPoints, centres the map and adds the hidden bubble view. onResume then draws
 * the overlay, shows the bubble at the company and starts the route search. onPause and onDestroy
 * forward to MapView.
 */
package cn.tormerio.shell.tabs.about_merchant.layout5;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.base.vo.nh.BranchesInfors;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.shell.zhangshangmeibohui.R;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 *  =====百度地图API=====
 * 显示地图信息
 */
public class About_MerchantLayout5MapFragment extends AppsNormalFragment {
    private String title;
    private CompanyInfors companyInfo;
    private String customizeTabId;
    Context context;

    private MKSearch search;
    /**
     * Both points are in integer microdegrees, as GeoPoint expects; they are null when the
     * coordinates are absent or do not parse.
     */
    private GeoPoint userPoint;
    private GeoPoint companyPoint;
    private MapController controller = null;
    MapView mapView;
    /**
     * Key passed to BMapManager.init when the manager is first created.
     */
    private String apiKey = "YOUR_BAIDU_MAP_KEY";
    private String defaultLatitude = "37.553407";
    private String defaultLongitude = "121.387871";
    private BranchesInfors userBranch;
    Drawable marker;
    private TextView fullMapNameView;
    /**
     * Bubble view added to mapView in onCreateView and kept hidden until onResume anchors it to
     * the company point.
     */
    View fullMapView;
    private Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      context =getActivity();
      resources = getResources();
      AppsMapApplication app = (AppsMapApplication)context.getApplicationContext();
      // The BMapManager lives on the application object, with it as its context (it outlives this
      // activity), and is created and initialized once per process with apiKey. The application
      // must be an AppsMapApplication, or this cast throws.
      if (app.mapManager == null) {
          app.mapManager = new BMapManager(app);
// 如果BMapManager没有初始化则初始化BMapManager
          app.mapManager.init(apiKey, new AppsMapApplication.MyGeneralListener());
      }
      marker = getResources().getDrawable(R.drawable.icon_location);
      search = new MKSearch();
      // Search results go to RouteSearchListener, which gets this fragment.
      search.init(app.mapManager, new RouteSearchListener(this));

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_tabs_about_merchant_layout5_mapview, container, false);
      title = (String) getArguments().get("title");
      customizeTabId = (String) getArguments().get("customizetabId");
      companyInfo = (CompanyInfors) getArguments().get("companyInfors");
      mapView = (MapView) rootView.findViewById(R.id.my_maps_view);
      controller = mapView.getController();
      //获取目标点经纬度信息
      try {
          // Coordinates are parsed as float and scaled by 1E6, then truncated to int: "31.2" gives
          // 31200000. Float keeps only about seven significant digits, so finer decimals are lost
          // before scaling.
          companyPoint = new GeoPoint((int) (Float.valueOf(companyInfo.getLatitude()).floatValue() * 1E6),
                  (int) (Float.valueOf(companyInfo.getLongitude()).floatValue() * 1E6));
      } catch (Exception e) {
          e.printStackTrace();
      }

      //获取用户当前点经纬度信息
      String lat = (String)PreferencesUtil.getValue(context, "cache.data", "UserLocationLatitude", "0", PreferencesUtil.STRING);
      String lng = (String)PreferencesUtil.getValue(context, "cache.data", "UserLocationLongitude", "0", PreferencesUtil.STRING);
      // As on the Google page, "0" is the default meaning no stored user position; a non-numeric
      // stored value would throw here.
      if(!lat.equals("0")&&!lng.equals("0")){
          Float latitude = Float.parseFloat(lat);
          Float longitude = Float.parseFloat(lng);
          userBranch = new BranchesInfors();
          userBranch.setLatitude(lat);
          userBranch.setLongitude(lng);
          userPoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
      }
      // Centres on the company, otherwise on the user, at zoom 12; with neither point, the map
      // keeps its own default view.
      if (companyPoint != null) {
          controller.setCenter(companyPoint);
          controller.setZoom(12.0F);
      } else if (userPoint!= null) {
          controller.setCenter(userPoint);
          controller.setZoom(12.0F);
      }
      mapView.setBuiltInZoomControls(true);
      controller.setZoomGesturesEnabled(true);
      //取得全屏浮层对象
      fullMapView = getActivity().getLayoutInflater().inflate(R.layout.activity_tabs_about_merchant_layout5_fullmap, null);
      mapView.addView(fullMapView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
      fullMapView.setVisibility(View.GONE);
      return rootView;
  }

  @Override
  public void onDestroy() {
      // mapView is null when the view was never created.
      if (mapView != null) {
          mapView.destroy();
      }
      super.onDestroy();
  }

  @Override
  public void onPause() {
      if (mapView != null) {
          mapView.setVisibility(View.GONE);
          mapView.onPause();
      }
      super.onPause();
  }

  @Override
  public void onResume() {
      // Undoes the GONE set in onPause. This assumes onCreateView already set mapView.
      mapView.setVisibility(View.VISIBLE);
      mapView.onResume();
      super.onResume();
      if (companyInfo != null) {
          setTitle(companyInfo.getName());
      }
      if (companyInfo != null) {
          // A Drawable has zero-size bounds until they are set, so the marker would not draw
          // without this.
          marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
          // Without the company's coordinates there is nothing to mark, label or route to.
          if (companyPoint != null) {
              CompanyOverlay overlay = null;
              if(mapView!=null&&mapView.getOverlays()!=null){
                   overlay = new CompanyOverlay(this, marker, mapView);
                  OverlayItem item = new OverlayItem(companyPoint, null, null);
                  item.setMarker(marker);
                  overlay.addItem(item);
                  // The overlays of an earlier resume go: the marker and the route come anew.
                  mapView.getOverlays().clear();
                  mapView.getOverlays().add(overlay);
                  mapView.refresh();
              }

              // 设置当前地点overlay浮层内容
              fullMapView.getLayoutParams();
              // Anchored at the company point with its bottom centre, shifted 35 units up so the
              // bubble sits above the marker icon.
              MapView.LayoutParams geoLP = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, companyPoint, 0, -35, MapView.LayoutParams.BOTTOM_CENTER);
              mapView.updateViewLayout(fullMapView, geoLP);
              fullMapNameView = (TextView) fullMapView.findViewById(R.id.full_map_company_name);
              fullMapNameView.setText(companyInfo.getAddress());
              fullMapView.setVisibility(View.VISIBLE);
              if (userPoint != null && companyPoint != null) {
                      if(userPoint!=null){
                      MKPlanNode start = new MKPlanNode();
                              start.pt =userPoint;
                      MKPlanNode end = new MKPlanNode();
                      end.pt = companyPoint;
                      search.setDrivingPolicy(0);
                      // The route runs from the user to the company, and its result arrives in
                      // RouteSearchListener. A new search starts on every resume.
                      search.drivingSearch(null, start, null, end);
                  }
              }
          }
      }
      // Runs after the company-name title above, so the title from the arguments is the one that
      // stays.
      setTitle(title);
  }
}
