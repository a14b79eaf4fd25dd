/*
 * Root fragment of the micro-mall tab: a pull-to-refresh list whose first row holds home banners
 * and whose other rows hold recommended products two per row, plus a composer menu leading to
 * products, cart, orders and member pages. onCreate builds both request URLs from the server
 * address, opens the cart DAO and creates the adapters; onResume either restores existing rows or
 * starts loading. The load chain is loadHomeData, then HomeRequestCallback filling homeItems, then
 * loadPage(1), then ProductPageCallback, which inserts the header and appends paired rows;
 * onLoadMore asks for pageNumber + 1 until allLoaded is set. addToCart writes a ShoppingCart row
 * unless one with the same record id and type 2 exists.
 */
package cn.tormerio.shell.tabs.micromall.layout1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsPageShowAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.PageShowListener;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequester;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ListItemClickListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.SpecialPhotoInfoTabVO;
import cn.tormerio.base.vo.nh.MallInfor;
import cn.tormerio.base.vo.nh.MicroMallHomeInfor;
import cn.tormerio.shell.tabs.micromall.layout1.order.MicroMallLayout1OrderFragment;
import cn.tormerio.shell.tabs.micromall.layout1.products.MicroMallLayout1ProductsFragment;
import cn.tormerio.shell.tabs.micromall.layout1.shoppingcar.MicroMallLayout1CarFragment;
import cn.tormerio.shell.tabs.micromall.layout1.view.composerLayout;
import cn.tormerio.shell.zhangshangmeibohui.R;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MicroMallLayout1Fragment extends AppsRootFragment implements View.OnClickListener, PageShowListener,
		LoadingDialogListener, RefreshListViewListener, ListItemClickListener {

	private String customizeTabId;

	/**
	 * Backs listAdapter: after a load the first entry is the header MallInfor with its first flag
	 * set, and the rest are product rows from pairIntoRows.
	 */
	ArrayList rowItems;

	/**
	 * Last page number reported by the server (getCurrent), written by ProductPageCallback and
	 * used by onLoadMore.
	 */
	protected int pageNumber;

	String productListUrl;

	protected LoadingDialog loadingDialog;

	SpecialPhotoInfoTabVO productPage;

	/**
	 * Every product loaded so far across pages; its size is compared with the server's total to
	 * decide allLoaded, and onResume disables pull-load while it is empty.
	 */
	ArrayList pageItems;

	private composerLayout composeView;

	MicroMallLayout1Adapter listAdapter;

	/**
	 * Current page of the adapter's view pager, saved in onPause and onDestroyView only when
	 * pageShowItems is non-empty.
	 */
	int savedItemIndex;

	AppsPageShowAdapter pagerAdapter;

	ArrayList pageShowItems;

	private String pageTitle;

	AppsEmptyView emptyView;

	AppsRefreshListView listView;

	/**
	 * Set by ProductPageCallback once pageItems reaches the server's count; blocks further
	 * onLoadMore requests.
	 */
	boolean allLoaded;

	private String server;

	private View rootView;

	private Context context;

	private HttpRequester homeRequest;

	/**
	 * Banner items replaced by HomeRequestCallback, shown in the header row and indexed by
	 * position in didClick.
	 */
	ArrayList homeItems;

	HashMap tagCache = new HashMap();

	/**
	 * Every bitmap in it is recycled by onLowMemory.
	 */
	HashMap bitmapCache = new HashMap();

	DatabaseHelper dbHelper;

	HttpRequester productRequest;

	/**
	 * Stays null when getShoppingCartDao throws in onCreate.
	 */
	private Dao cartDao = null;

	private String homeUrl = null;

	LinearLayout memberRow;

	LinearLayout carRow;

	LinearLayout orderRow;

	LinearLayout productsRow;

	/**
	 * Groups product items into MallInfor rows of at most two; every item must be a
	 * SpecialPageInfo or the cast throws. Example: 5 items give rowCount 3, so row 0 takes indices
	 * 0–1, row 1 takes 2–3 and row 2 takes index 4 alone; an empty list gives no rows.
	 */
	public static ArrayList pairIntoRows(ArrayList items) {
		int rowCount = 0;
		// rowCount is size / 2 rounded up.
		if (items.size() % 2 == 0) {
			rowCount = items.size() / 2;
		} else {
			rowCount = items.size() / 2 + 1;
		}

		ArrayList rows = new ArrayList();

		for (int i = 0; i < rowCount; i++) {
			MallInfor rowObjects = new MallInfor();
			ArrayList objects = new ArrayList();

			int columnCount = 2;

			if (rowCount == 0) {
				columnCount = items.size();
			} else {
				// Only the last row of an odd-sized list is cut to one column.
				if (i == rowCount - 1) {
					if (items.size() % 2 != 0) {
						columnCount = 1;
					}
				}
			}

			for (int m = 0; m < columnCount; m++) {
				// Item i*2 + m is column m of row i, keeping the items' order across rows.
				SpecialPhotoInfoTabVO.SpecialPageInfo current = (SpecialPhotoInfoTabVO.SpecialPageInfo) items.get(i * 2 + m);

				// 放入列表中
				objects.add(current);
			}

			// 放入对象中
			rowObjects.setmSpecialPageInfoList(objects);
			// 放入ITEMS中
			rows.add(rowObjects);

		}

		return rows;
	}

	/**
	 * Reuses one HttpRequester across calls and shows the loading dialog before sending; the
	 * callback then chains into loadPage(1), which keeps the dialog up.
	 */
	private void loadHomeData() {
		// 获得HTTP请求
		if (homeRequest == null) {

			homeRequest = new HttpRequester(this.context);

		}
		// 获得请求参数
		Map params = new HashMap();

		// The home request is keyed by this fragment's own tab id, unlike loadPage, which uses the
		// product-list tab stored in AppsDataInfo.
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());

		params.put("jsoncallback", "apps123callback");

		// 发出HTTP请求
		loadingDialog.showLoading(CommonUtils.getString(getActivity(),
				R.string.str_loading));
		homeRequest.request(new HomeRequestCallback(this), this.homeUrl, params);
		Log.i("mmlog", "this.advUrl" + this.homeUrl);
		Log.i("mmlog", "params" + params.toString());
	}

	/**
	 * 展示home数据
	 */
	public void showHomeHeader() {
		// Clears every row and adds one header row, so it must run before page-1 product rows are
		// appended; the adapter is notified after the clear and again after the add.
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		composeView.setVisibility(View.VISIBLE);
		rowItems.clear();
		listAdapter.notifyDataSetChanged();

		MallInfor rowObjects = new MallInfor();
		rowObjects.setFirst(true);

		// The header row is added even with no banners, just without a banner list.
		if (homeItems != null && homeItems.size() > 0) {
			rowObjects.setmMicroMallHomeInforList(homeItems);
		}
		rowItems.add(rowObjects);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Requests one page of recommended products for the product-list tab held in AppsDataInfo; the
	 * page number goes in "current", and each request carries its own ProductPageCallback that
	 * remembers pageNum.
	 */
	protected void loadPage(int pageNum) {
		if (productRequest == null) {
			productRequest = new HttpRequester(this.context);
		}

		Map params = new HashMap();
		params.put("customizeTabId",
				AppsDataInfo.getInstance(this.context).getMicroMall_for_ProductList().getCustomizeTabId());
		params.put("current", String.valueOf(pageNum));
		params.put("recommend", "1");
		params.put("jsoncallback", "apps123callback");
		// 初始化对话框

		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.showLoading(CommonUtils.getString(this.context,
					R.string.str_loading));
		}
		productRequest.request(new ProductPageCallback(this, pageNum), this.productListUrl, params);
	}

	/**
	 * Returns true when the product is already in the cart or a new row was inserted (create
	 * returned more than 0), and false for a null product, a failed insert or a caught
	 * SQLException. Only non-empty price, category code, first image URL and rating are copied;
	 * the price goes through Float.valueOf, so a non-numeric price throws NumberFormatException,
	 * which this catch does not cover.
	 */
	public boolean addToCart(SpecialPhotoInfoTabVO.SpecialPageInfo product) {
		boolean result = false;
		if (product != null) {
			boolean check = false;
			try {
				Map<String, Object> query = new HashMap<String, Object>();
				// Duplicates are found by record id together with type 2, the same type written
				// below.
				query.put("recordId", product.getId());
				query.put("type", 2);
				List<ShoppingCart> querylist = (List<ShoppingCart>) cartDao.queryForFieldValues(query);
				if (querylist != null && querylist.size() > 0) {
					check = true;
					result = true;
				}

				if (!check) {

					ShoppingCart shoppingCart = new ShoppingCart();

					if (!TextUtils.isEmpty(product.getPrice())) {

						shoppingCart.setPrice(Float.valueOf(product.getPrice()));

					}
					shoppingCart.setType(2);

					if (!TextUtils.isEmpty(product.getCategoryCode())) {

						shoppingCart.setProductCode(product.getCategoryCode());
					}

					shoppingCart.setTitle(product.getProductName());

					if (product.getProductImageVOList() != null && product.getProductImageVOList().size() > 0) {

						if (!TextUtils.isEmpty(((SpecialPhotoInfoTabVO.ProductImageVO) product.getProductImageVOList().get(0)).getImageURL())) {

							shoppingCart.setImageUrl(((SpecialPhotoInfoTabVO.ProductImageVO) product.getProductImageVOList().get(0)).getImageURL());

						}
					}

					if (!TextUtils.isEmpty(product.getRating()))

					{
						shoppingCart.setRating(product.getRating());
					}
					shoppingCart.setRecordId(product.getId());

					int creatRes = cartDao.create(shoppingCart);

					if (creatRes > 0) {
						result = true;
					}

				}

			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

		return result;
	}

	@Override
	public void didClick(View view, int position) {
		try {
			if (this.homeItems.size() > 0) {
				String url = ((MicroMallHomeInfor) this.homeItems.get(position)).getUrl1();
				if (!CommonUtils.isEmpty(url) && !url.startsWith("https://")) {
					url = "http://" + url.replaceAll("http://", "");
				}

				if (!CommonUtils.isEmpty(url)) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					this.context.startActivity(intent);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}

	public void onClick(View v) {
		this.customizeTabId = this.fragmentInfo.getCustomizeTabId();
		 Log.i("mmlog", "CustomizeTabId"+this.customizeTabId);
		// The next page's info copies the tab's id, name and layout from this one.
		AppsFragmentInfo tabInfo = this.fragmentInfo;
		AppsFragment nextFragment = null;
		switch (v.getId()) {
		case R.id.rl_product:
		case R.id.micromall_products:// 微馆商品
			this.fragmentInfo = new AppsFragmentInfo();
			this.fragmentInfo.setCustomizeTabId(tabInfo.getCustomizeTabId());
			this.fragmentInfo.setTitle(this.context.getResources().getString(R.string.micromall_products));
			this.fragmentInfo.setSysTabName(tabInfo.getSysTabName());
			this.fragmentInfo.setLayout(tabInfo.getLayout());
			nextFragment = new MicroMallLayout1ProductsFragment();
			navigationFragment.pushNext(nextFragment, true);
			// The new page gets its info only after pushNext has been called.
			nextFragment.fragmentInfo = this.fragmentInfo;

			break;
		case R.id.rl_car:
		case R.id.micromall_shoping_car:// 微馆购物车
			this.fragmentInfo = new AppsFragmentInfo();
			this.fragmentInfo.setCustomizeTabId(tabInfo.getCustomizeTabId());
			this.fragmentInfo.setTitle(this.context.getResources().getString(R.string.micro_car));
			this.fragmentInfo.setSysTabName(tabInfo.getSysTabName());
			this.fragmentInfo.setLayout(tabInfo.getLayout());
			nextFragment = new MicroMallLayout1CarFragment(navigationFragment, 0);
			navigationFragment.pushNext(nextFragment, true);
			nextFragment.fragmentInfo = this.fragmentInfo;

			break;
		case R.id.rl_order:
		case R.id.micromall_order:// 微馆微信订单
			// Orders require a logged-in user; otherwise a login prompt appears and fragmentInfo
			// is left unchanged.
			if (AppsUtils.isLogin(getActivity())) {
				this.fragmentInfo = new AppsFragmentInfo();
				this.fragmentInfo.setCustomizeTabId(tabInfo.getCustomizeTabId());
				this.fragmentInfo.setSysTabName(tabInfo.getSysTabName());
				this.fragmentInfo.setLayout(tabInfo.getLayout());
				nextFragment = new MicroMallLayout1OrderFragment();
				navigationFragment.pushNext(nextFragment, true);
				nextFragment.fragmentInfo = this.fragmentInfo;
			} else {
				AppsUtils.promptLogin(context);
			}
			break;
		case R.id.rl_member:
		case R.id.micromall_member:// 微馆会员
			// Built by reflection through an (AppsFragmentActivity, int) constructor, so the
			// hosting activity must be an AppsFragmentActivity.
			nextFragment = (AppsFragment) CommonUtils.newInstance(
					"cn.tormerio.shell.tabs.member.layout1.MemberLayout1Fragment",
					new Class[] { AppsFragmentActivity.class, int.class },
					new Object[] { (AppsFragmentActivity) this.context, 0 });
			this.fragmentInfo = new AppsFragmentInfo();
			this.fragmentInfo.setCustomizeTabId(tabInfo.getCustomizeTabId());
			this.fragmentInfo.setTitle(this.context.getResources().getString(R.string.micro_member));
			this.fragmentInfo.setSysTabName(tabInfo.getSysTabName());
			this.fragmentInfo.setLayout(tabInfo.getLayout());

			navigationFragment.pushNext(nextFragment, true);
			nextFragment.fragmentInfo = this.fragmentInfo;
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Context is stored first because the navigation registration, database helper, dialog,
		// URLs and adapters below all use it.
		this.context = this.getActivity();

		AppsUtils.registerNavigation(this.navigationFragment, this.context);

		this.pageTitle = this.fragmentInfo.getTitle();

		dbHelper = new DatabaseHelper(this.context);
		this.homeItems = new ArrayList();
		try {
			this.cartDao = dbHelper.getShoppingCartDao();
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.server = AppsDataInfo.getInstance(this.context).getServer();

		this.loadingDialog = new LoadingDialog(this.context, this);

		rowItems = new ArrayList();
		pageShowItems = new ArrayList();

		// Both endpoints are the configured server plus a fixed action path, built once per
		// fragment instance.
		StringBuffer requestUrl = new StringBuffer();

		requestUrl.append(this.server);
		requestUrl.append("/Apps123/tabs_getZXProductListByCategory.action");
		this.productListUrl = requestUrl.toString();

		StringBuffer advRequestUrl = new StringBuffer();

		advRequestUrl.append(AppsDataInfo.getInstance(this.getActivity()).getServer());
		advRequestUrl.append("/Apps123/wechat_getMicroMartByCustomizetabId.action");
		this.homeUrl = advRequestUrl.toString();
		pageItems = new ArrayList();
		listAdapter = new MicroMallLayout1Adapter(this, this.rowItems, this.context);
		pagerAdapter = new AppsPageShowAdapter(this.context, this.pageShowItems);
		pagerAdapter.setPageShowListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		this.rootView = inflater.inflate(R.layout.fragment_tabs_micromall_layout1_view, container,
				false);
		// A tab id captured earlier by onClick is written back into fragmentInfo when the view is
		// rebuilt; otherwise it is read from fragmentInfo.
		if (TextUtils.isEmpty(this.customizeTabId)) {
			this.customizeTabId = this.fragmentInfo.getCustomizeTabId();
		} else {
			this.fragmentInfo.setCustomizeTabId(this.customizeTabId);
		}

		listView = (AppsRefreshListView) rootView.findViewById(R.id.listView);

		listView.setAdapter(listAdapter);
		listView.setDividerHeight(0);
		
		listView.setPullLoadEnable(true);
		listView.setRefreshTime();
		
		listView.setRefreshListViewListener(this);
		emptyView = (AppsEmptyView) rootView.findViewById(R.id.emptyview_base);
		// List and composer stay hidden until data arrives; showHomeHeader and onResume make them
		// visible.
		listView.setVisibility(View.INVISIBLE);
		composeView = (composerLayout) rootView.findViewById(R.id.composeview);
		composeView.setVisibility(View.INVISIBLE);
		// Four menu icons placed from the top-left corner, with the size given as 150dp converted
		// to pixels.
		composeView.init(new int[] { R.drawable.btn_sc_member, R.drawable.btn_sc_booking, R.drawable.btn_sc_cart,
				R.drawable.btn_sc_pro_center }, composerLayout.POS_LEFT_TOP,
				DensityUtils.dip2px(this.context, 150.0f));

		composeView.setSubItemClickListener(this);

		return this.rootView;
	}

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate and closes the database helper, after which
		// cartDao can no longer be used.
		AppsUtils.unregisterNavigation(this.navigationFragment, this.context);
		dbHelper.close();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Keeps the pager position before the view is torn down, when there are pager items.
		if (listAdapter.viewPager != null && pageShowItems.size() > 0) {
			savedItemIndex = listAdapter.viewPager.getCurrentItem();
		}
		System.gc();
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}

	@Override
	public void onLoadMore() {
		// Once the server count is reached, further pull-ups send no request.
		if (!allLoaded) {
			loadPage(pageNumber + 1);
		}
	}

	/**
	 * Recycles every cached bitmap in place; entries stay in the map, and setting b to null clears
	 * only the local variable.
	 */
	public void onLowMemory() {
		if (bitmapCache != null && bitmapCache.size() > 0) {
			Iterator iterator = bitmapCache.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Bitmap b = (Bitmap) entry.getValue();
				if (b != null && !b.isRecycled()) {
					b.recycle();
					b = null;
				}
			}
		}
		super.onLowMemory();
	}

	@Override
	public void onPause() {
		if (listAdapter.viewPager != null && pageShowItems.size() > 0) {
			savedItemIndex = listAdapter.viewPager.getCurrentItem();
		}
		super.onPause();
	}

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(true);
		listView.setRefreshTime();
		loadHomeData();
	}

	@Override
	public void onResume() {
		// When rows already exist, as on return from a pushed page, the list is shown again
		// without a network request and the last-page state comes from allLoaded; with no products
		// loaded, pull-load is turned off. Otherwise a full load starts.
		if (this.rowItems != null && this.rowItems.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			composeView.setVisibility(View.VISIBLE);
			listAdapter.setItems(this.rowItems);
			if (this.allLoaded) {
				listView.setIsLastPage(true);
			} else {
				listView.setIsLastPage(false);
				listView.setPullLoadEnable(true);
			}
			if (pageItems.size() <= 0) {
				listView.setIsLastPage(false);
				listView.setPullLoadEnable(false);
			}

		} else {
			loadHomeData();
		}
		super.onResume();

		this.setTitle(this.pageTitle);
	}

}
