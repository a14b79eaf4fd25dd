/*
 * Shows one branch on a Baidu map with an address popup, and draws a walking, driving or transit
 * route to it from the user's last cached location. onCreate must run first, because it sets
 * context, the marker icon and the MKSearch bound to RouteSearchListener, and onCreateView and
 * searchRoute depend on all three. onCreateView reads the branch record and title from the
 * arguments, works out both points, centres the map, adds the marker and popup, and starts a
 * driving search when both points exist. Route results come back through RouteSearchListener,
 * which reads and writes this fragment's map and overlay fields. onDestroy nulls mapView so that
 * late results are not drawn.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.vo.CarMemberPageinfoVO;
import cn.tormerio.base.vo.nh.BranchesInfors;
import cn.tormerio.shell.zhangshangmeibohui.R;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CardNoLayout1CompanyMapFragment extends AppsNormalFragment implements
		View.OnClickListener {

	Drawable locationIcon;
	/**
	 * The branch location in microdegrees. It stays null when the branch coordinates fail to
	 * parse, and searchRoute then does nothing.
	 */
	private GeoPoint companyPoint;
	/**
	 * The cached user location in microdegrees. It is null when either cached string is the
	 * default "0".
	 */
	private GeoPoint userPoint;
	MapView mapView;
	private BranchesInfors userBranch;
	private MapController mapController = null;
	View fullMapView;
	private ImageView backButton;
	private TextView addressView;
	/**
	 * RouteSearchListener sets this for driving results. Walking results use a local overlay
	 * instead.
	 */
	RouteOverlay routeOverlay;
	TransitOverlay transitOverlay;
	private LinearLayout walkButton, carButton, busButton;
	private String tabTitle;// 标题
	private Resources resources;
	/**
	 * Set to the activity in onCreate. RouteSearchListener also reads it for its toasts.
	 */
	Context context;
	private CarMemberPageinfoVO memberInfo; // 指定的分公司
	private String tabId; // 当前页面ID
	private MKSearch search;
	private RouteSearchListener searchListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_cardno_layout1_map, container, false);

		// getArguments() must not be null here. A missing key just leaves the field null.
		tabTitle = (String) getArguments().get("title");
		tabId = (String) getArguments().get("customizetabId");

		walkButton = (LinearLayout) rootView.findViewById(R.id.car_no_walk);
		carButton = (LinearLayout) rootView.findViewById(R.id.car_no_car);
		busButton = (LinearLayout) rootView.findViewById(R.id.car_no_bus);
		backButton = (ImageView) rootView.findViewById(R.id.back_select);
		backButton.setOnClickListener(this);
		walkButton.setOnClickListener(this);
		carButton.setOnClickListener(this);
		busButton.setOnClickListener(this);
		memberInfo = (CarMemberPageinfoVO) getArguments()
				.get("carMemberPageinfoVO");
		mapView = (MapView) rootView.findViewById(R.id.car_no_maps_view);
		mapController = mapView.getController();
		mapController.enableClick(true);// 地图点击事件

		// 初始化该分店的经纬度
		try {
			// Degrees are scaled to microdegrees through float. For example, "23.13" becomes
			// 23.129999... as a float and is cast to 23129999. A null memberInfo or a value that
			// is not a number throws, the exception is caught, and companyPoint stays null.
			companyPoint = new GeoPoint(
					(int) (Float.valueOf(memberInfo.getLatitude()) * 1e6),
					(int) (Float.valueOf(memberInfo.getLongitude()) * 1e6));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 读取上次存入缓存的位置
		String cacheLatitude = (String) PreferenceUtils.getValue(
				context, "cache.data", "UserLocationLatitude", "0", PreferenceUtils.STRING);
		String cacheLongitude = (String) PreferenceUtils.getValue(
				context, "cache.data", "UserLocationLongitude", "0", PreferenceUtils.STRING);
		// 初始化当前用户的位置
		if (!cacheLatitude.equals("0") && !cacheLongitude.equals("0")) {
			// This parsing is outside any try block, so a cached value that is not a number throws
			// out of onCreateView.
			userBranch = new BranchesInfors();
			userBranch.setLatitude(cacheLatitude);
			userBranch.setLongitude(cacheLongitude);
			userPoint = new GeoPoint((int) (Float
					.parseFloat(cacheLatitude) * 1e6), (int) (Float
					.parseFloat(cacheLongitude) * 1e6));
		}

		// 定位地图到分店的位置，没有则到当前用户的位置
		if (companyPoint != null) {
			// The branch point takes priority over the user's point. If neither exists, the map
			// keeps its default centre and zoom.
			mapController.setCenter(companyPoint);
			mapController.setZoom(12f);
		} else if (userPoint != null) {
			mapController.setCenter(userPoint);
			mapController.setZoom(12f);
		}

		// 注册地图View的监听
		AppsMapApplication app = (AppsMapApplication) context
				.getApplicationContext();
		// The map manager is shared through the application object. onCreate already creates it
		// when it is missing.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(app);
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new AppsMapApplication.MyGeneralListener());
		}
		
		mapView.regMapViewListener(app.mapManager, new MapRegisterListener(this));

		// 设置地图支持多点触摸及缩放操作
		mapController.setZoomGesturesEnabled(true);

		// full_popview
		fullMapView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_tabs_cardno_layout1_fullmap, null);
		// No geo point is given yet; the popup starts hidden until it is anchored at the branch
		// below.
		MapView.LayoutParams layoutParam = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT);
		mapView.addView(fullMapView, layoutParam);
		fullMapView.setVisibility(View.GONE);

		fullMapView.setOnClickListener(this);

		if (memberInfo != null) {

			// locationIcon is loaded in onCreate. Its bounds are set to its intrinsic size before
			// it is used as a marker.
			locationIcon.setBounds(0, 0, locationIcon.getIntrinsicWidth(),
					locationIcon.getIntrinsicHeight());

			if (memberInfo != null && companyPoint != null) {

				if (mapView != null && mapView.getOverlays() != null) {
					// The marker overlay holds the single branch item. A later route result clears
					// every overlay, and that removes this marker as well.
					CompanyMarkerOverlay itemOverlay = new CompanyMarkerOverlay(
							locationIcon, mapView);

					OverlayItem einfo = new OverlayItem(companyPoint, null,
							null);
					einfo.setMarker(locationIcon);
					itemOverlay.addItem(einfo);
					mapView.getOverlays().add(itemOverlay);

					mapView.refresh();
				}

				// 将PopView定位到分店位置
				// Anchors the popup at the branch, 35 pixels above the point so it clears the
				// marker.
				mapView.updateViewLayout(fullMapView, new MapView.LayoutParams(
						MapView.LayoutParams.WRAP_CONTENT,
						MapView.LayoutParams.WRAP_CONTENT, companyPoint, 0,
						-35, MapView.LayoutParams.BOTTOM_CENTER));

				// 更新PopView内容
				addressView = (TextView) fullMapView
						.findViewById(R.id.full_map_company_address);
				// When the address is empty, the popup keeps the text from its layout.
				if (!TextUtils.isEmpty(memberInfo.getAddress())) {
					addressView.setText(memberInfo.getAddress());
				}
				// The popup becomes visible only when there is a branch point. Otherwise it stays
				// hidden.
				fullMapView.setVisibility(View.VISIBLE);

				// 进行路线查询
				if (userPoint != null) {
					// The car route is drawn by default. The result arrives asynchronously in
					// RouteSearchListener.
					searchRoute(2);
				}

			}
		}

		return rootView;
	}

	@Override
	public void onClick(View v) {
		// The walk, car and bus buttons map to search types 1, 2 and 3. The back button pops this
		// fragment, and any other id does nothing.
		switch (v.getId()) {
		case R.id.car_no_walk:
			searchRoute(1);
			break;
		case R.id.car_no_car:
			searchRoute(2);
			break;
		case R.id.car_no_bus:
			searchRoute(3);
			break;
		case R.id.back_select:
			navigationFragment.pop();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before onCreateView, which needs context, locationIcon and search to be set here.
		// super.onCreate is called only at the end.
		context = getActivity();
		resources = getResources();

		// 初始化路线检索组件
		AppsMapApplication app = (AppsMapApplication) context
		.getApplicationContext();
		if (app.mapManager == null) {
	        app.mapManager = new BMapManager(app);
	        app.mapManager.init("YOUR_BAIDU_MAP_KEY", new AppsMapApplication.MyGeneralListener());
		}
		
		// 初始化图标
		locationIcon = getResources().getDrawable(R.drawable.icon_location);
		
		search = new MKSearch();
		// 初始化MKSearch监听
		searchListener = new RouteSearchListener(this);
		// The search is bound once to the shared manager and to searchListener, so every route
		// result for this fragment arrives through that listener.
		search.init(app.mapManager, searchListener);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Nulled so that later route results, which test mapView for null, skip drawing.
		if (mapView != null) {
			mapView.destroy();
			mapView = null;
		}
		if (searchListener != null) {
			searchListener = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (mapView != null) {
			// Hides and pauses the map. onResume reverses both steps after super.onResume.
			mapView.setVisibility(View.GONE);
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.setVisibility(View.VISIBLE);
			mapView.onResume();
		}
		// The title is set again and the navigation bar hidden on every resume.
		this.setTitle(tabTitle);
		showNavigationBar(false);
	}

	/**
	 * Type 1 searches for walking, 2 for driving and 3 for transit. Any other type, or a missing
	 * user or branch point, starts no search. Results arrive later in RouteSearchListener.
	 */
	private void searchRoute(int type) {
		if (userPoint == null) {
			return;
		}
		if (companyPoint == null) {
			return;
		}

		// 设置路线检索参数
		MKPlanNode stNode = new MKPlanNode();
		stNode.pt = userPoint;
		MKPlanNode enNode = new MKPlanNode();
		enNode.pt = companyPoint;
		// Driving policy 0 is set before every search type, not only driving.
		search.setDrivingPolicy(0);// 驾乘检索策略
		// 开始检索
		if (1 == type) {
			// 步行
			search.walkingSearch(null, stNode, null, enNode);
		} else if (2 == type) {
			// 汽车
			search.drivingSearch(null, stNode, null, enNode);
		} else if (3 == type) {
			// 公交
			String addInfo = "广州市";
			// The policy is set before the search; each call replaces the one before, so 5 applies.
			search.setTransitPolicy(3);
			search.setTransitPolicy(6);
			search.setTransitPolicy(4);
			search.setTransitPolicy(5);
			// Transit searches always pass the same fixed city string, whatever the branch.
			search.transitSearch(addInfo, stNode, enNode);
		}

	}

}
