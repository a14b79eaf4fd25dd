/*
 * Shows a paged product list for a mall tab, filtered by a category picked from a tab strip or a
 * drop-down category list, plus a floating menu that opens the cart, order or member pages.
 * onResume drives the flow. With no categories it requests them first. Otherwise it rebuilds the
 * tab strip, highlights the selected category, and either redisplays cached products or reloads
 * page 1. categoryCode and selectedCategory carry the current filter into each product request.
 * Each request shows the loading dialog, and cancelling it dismisses the dialog.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.LoginUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ListItemClickListener;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.base.views.RefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.base.vo.SpecialPhotoInfoTabVO;
import cn.tormerio.shell.tabs.micromall.layout1.order.MicroMallLayout1OrderFragment;
import cn.tormerio.shell.tabs.micromall.layout1.shoppingcar.MicroMallLayout1CarFragment;
import cn.tormerio.shell.tabs.micromall.layout1.view.AppsProductsView;
import cn.tormerio.shell.tabs.micromall.layout1.view.composerLayout;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MicroMallLayout1ProductsFragment extends AppsNormalFragment
        implements View.OnClickListener, LoadingDialogCancelListener, RefreshListener, ListItemClickListener,
        CategoryClickListener {

	private String serverUrl;

	private Context context;

	AppsEmptyView emptyView;

	/**
	 * Holds SpecialPhotoInfoTabVO.SpecialPageInfo items; onItemClick reads it by the clicked row
	 * position, so positions must line up with this list.
	 */
	ArrayList products;
	/**
	 * Holds CategoryVO items; the tab adapter and the drop-down adapter are both built on this one
	 * list, and selectedCategory indexes into it.
	 */
	ArrayList categories;

	RelativeLayout topLayout;

	RelativeLayout contentLayout;

	CategoryAdapter2 tabAdapter;

	CategoryAdapter categoryListAdapter;

	ProductListAdapter productAdapter;
	private String customizeTabId;
	ImageView categoryListButton;
	AppsRefreshListView categoryListView;
	composerLayout composerView;

	private AppsLoadingDialog loadingDialog;
	private AppsHttpRequest categoryRequest;
	private AppsHttpRequest productRequest;

	/**
	 * 当前的列表页码
	 */
	int currentPage = 1;
	/**
	 * Sent as the categoryCode parameter of every product request; it is set from the selected
	 * category before products are loaded.
	 */
	String categoryCode;
	SpecialPhotoInfoTabVO tabInfo;
	/**
	 * While true, onLoadMore asks for no further page, and onResume marks the list's load-more
	 * footer as finished.
	 */
	boolean loadingMore;
	AppsRefreshListView productListView;

	/**
	 * Index into categories, starting at the first one; it must stay below categories.size()
	 * wherever it is read.
	 */
	int selectedCategory = 0;

	/**
	 * The tab view last highlighted, kept so resetCategoryHighlight can undo its underline and
	 * colour; null until the first highlight.
	 */
	private View selectedTabView;

	/**
	 * Set back to true on each resume, just before a new CategoryPreDrawListener is registered.
	 */
	boolean preDrawPending = true;

	AppsProductsView productsView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Passing this as the cancel listener means cancelling the dialog calls
		// onCancelLoadingDialog.
		loadingDialog = new AppsLoadingDialog(getActivity(), this);
		context = getActivity();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		categories = new ArrayList();
		products = new ArrayList();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_micromall_layout1_products_view,
				container, false);
		// Read once per view creation and sent with both the category and the product requests.
		customizeTabId = AppsDataInfo.getInstance(context)
				.getMicroMall_for_ProductList().getCustomizeTabId();
		tabAdapter = new CategoryAdapter2(categories, context);
		tabAdapter.setCategoryClickListener(this);
		productAdapter = new ProductListAdapter(products, context);
		categoryListAdapter = new CategoryAdapter(categories, context);
		productsView = (AppsProductsView) rootView
				.findViewById(R.id.appsproductsView);
		emptyView = (AppsEmptyView) rootView.findViewById(R.id.emptyview);
		productListView = (AppsRefreshListView) rootView
				.findViewById(R.id.listView);
		productListView.setDividerHeight(0);
		productListView.setAdapter(productAdapter);

		productListView.setLoadMoreEnabled(true);
		productListView.initFooter();

		productListView.setItemClickListener(this);
		productListView.setRefreshListener(this);
		// The product list stays hidden until onResume finds cached products to show.
		productListView.setVisibility(View.INVISIBLE);

		topLayout = (RelativeLayout) rootView.findViewById(R.id.top_relative);
		contentLayout = (RelativeLayout) rootView
				.findViewById(R.id.content_relative);

		categoryListView = (AppsRefreshListView) rootView
				.findViewById(R.id.category_listView);
		categoryListView.setDividerHeight(0);
		categoryListView.setAdapter(categoryListAdapter);

		// The category list never pages; it has its own click and refresh listeners, separate from
		// the product list's.
		categoryListView.setLoadMoreEnabled(false);
		categoryListView.initFooter();
		categoryListView.setItemClickListener(new CategoryItemClickListener(this));
		categoryListView.setRefreshListener(new CategoryRefreshListener(this));

		categoryListButton = (ImageView) rootView
				.findViewById(R.id.category_list_bt);
		categoryListButton.setOnClickListener(new CategoryToggleListener(this));

		composerView = (composerLayout) rootView
				.findViewById(R.id.composeview);
		composerView.setVisibility(View.INVISIBLE);
		// Four menu buttons anchored at the top left, with 150 dp converted to pixels for the
		// screen density; taps on them arrive in onClick.
		composerView
				.init(new int[] { R.drawable.btn_sc_member, R.drawable.btn_sc_booking,
						R.drawable.btn_sc_cart, R.drawable.btn_sc_pro_center },
						composerLayout.POS_LEFT_TOP, DensityUtils.dipToPx(
						context, 150.0F));
		composerView.setSubItemClickListener(this);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(context.getResources().getString(R.string.micromall_products));
		// Categories already loaded means this is a return to the page, so the views are rebuilt
		// from the lists held in memory.
		if (categories != null && categories.size() > 0) {
			composerView.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			tabAdapter.setData(categories);
			productsView.getAppsLayout().setAdapter(tabAdapter);
			resetCategoryHighlight();
			highlightSelectedCategory();
			// Set before any product load so the request filters on the highlighted category.
			categoryCode = ((CategoryVO) categories.get(selectedCategory))
					.getCode();
			ViewTreeObserver productsViewTreeObserver = productsView
					.getViewTreeObserver();
			preDrawPending = true;
			productsViewTreeObserver
					.addOnPreDrawListener(new CategoryPreDrawListener(this));
			if (products.size() > 0) {
				productListView.setVisibility(View.VISIBLE);
				productAdapter.setData(products);
				// If loading is still marked in progress, the footer is shown as finished;
				// otherwise paging is switched back on.
				if (loadingMore) {
					productListView.setLoadMoreFinished(true);
				} else {
					productListView.setLoadMoreFinished(false);
					productListView.setLoadMoreEnabled(true);
				}
			} else {
				// Categories exist but no products are cached, so the first page is fetched.
				onRefresh();
			}
		} else {
			// No categories yet: a first load rather than a pull-to-refresh, flagged that way for
			// the callback.
			loadCategories(false, true);
		}
	}

	/**
	 * 重置选中分类效果
	 */
	public final void resetCategoryHighlight() {
		if (selectedTabView != null) {
			TextView tabLine = (TextView) selectedTabView
					.findViewById(R.id.category_line);
			TextView tabName = (TextView) selectedTabView
					.findViewById(R.id.category_name);
			tabLine.setVisibility(View.INVISIBLE);
			tabName.setTextColor(context.getResources().getColor(R.color.black));
		}
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1, whatever currentPage holds.
		loadProducts(1);
	}

	private void loadProducts(int page) {
		// The product request object is created once and reused for every page.
		if (productRequest == null) {
			productRequest = new AppsHttpRequest(getActivity());
		}
		Map params = new HashMap();
		params.put("customizeTabId", customizeTabId);
		params.put("current", String.valueOf(page));
		params.put("categoryCode", categoryCode);
		params.put("jsoncallback", "apps123callback");
		String uri = new StringBuffer().append(serverUrl)
				.append("/Apps123/tabs_getZXProductListByCategory.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils.getString(context, R.string.str_loading));
		}
		// The requested page travels with the callback. For example, with currentPage 2,
		// onLoadMore asks for page 3.
		productRequest.request(new ProductPageLoadCallback(this, page), uri, params);
	}

	@Override
	public void onClick(View view) {
		// The next page's info copies the tab's id, name and layout from this one.
		AppsFragmentInfo tabInfo = fragmentInfo;
		switch (view.getId()) {
		default:
			break;
		case R.id.micromall_shoping_car:
			// A negative index means no cart page is on the navigation stack; otherwise the stack
			// is popped back to the existing one instead of pushing a second.
			int carIndex = navigationFragment.fragmentIsExist(MicroMallLayout1CarFragment.class);
			if (carIndex < 0) {
				// This fragment's own fragmentInfo is replaced, while the local tabInfo keeps the
				// old values to copy from.
				fragmentInfo = new AppsFragmentInfo();
				fragmentInfo.setCustomizeTabId(tabInfo.getCustomizeTabId());
				fragmentInfo.setTitle(context.getResources().getString(
						R.string.micro_car));
				fragmentInfo.setSysTabName(tabInfo.getSysTabName());
				fragmentInfo.setLayout(tabInfo.getLayout());
				MicroMallLayout1CarFragment carFragment = new MicroMallLayout1CarFragment(
						navigationFragment, 0);
				navigationFragment.pushNext(carFragment, true);
				carFragment.fragmentInfo = fragmentInfo;
			}else {
				navigationFragment.pop(carIndex);
			}
			break;
		case R.id.micromall_order:
			// Orders open only for a logged-in user; otherwise a login prompt is shown and nothing
			// is pushed.
			if (LoginUtils.isLoggedIn(getActivity())) {
				fragmentInfo = new AppsFragmentInfo();
				fragmentInfo.setCustomizeTabId(tabInfo.getCustomizeTabId());
				fragmentInfo.setSysTabName(tabInfo.getSysTabName());
				fragmentInfo.setLayout(tabInfo.getLayout());
				MicroMallLayout1OrderFragment orderFragment = new MicroMallLayout1OrderFragment();
				navigationFragment.pushNext(orderFragment, true);
				orderFragment.fragmentInfo = fragmentInfo;
			} else {
				LoginUtils.showLoginPrompt(context);
			}
			break;
		case R.id.micromall_member:
			fragmentInfo = new AppsFragmentInfo();
			fragmentInfo.setCustomizeTabId(tabInfo.getCustomizeTabId());
			fragmentInfo.setTitle(context.getResources().getString(
					R.string.micro_member));
			fragmentInfo.setSysTabName(tabInfo.getSysTabName());
			fragmentInfo.setLayout(tabInfo.getLayout());
			// context is the hosting activity, which must be an AppsFragmentActivity for this cast
			// to hold.
			AppsFragmentActivity activity = (AppsFragmentActivity) context;
			// the member module is created by reflection
			AppsFragment fragment = (AppsFragment) CommonUtils.newInstance(
					"cn.tormerio.shell.tabs.member.layout1.MemberLayout1Fragment",
					new Class[] { AppsFragmentActivity.class, int.class },
					new Object[] { activity, Integer.valueOf(0) });

			navigationFragment.pushNext(fragment, true);
			// The page info is attached after pushNext, as in the cart and order branches.
			fragment.fragmentInfo = fragmentInfo;
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// Prevents overlapping page requests while one is still marked in progress.
		if (!loadingMore) {
			loadProducts(currentPage + 1);
		}
	}

	protected final void loadCategories(boolean isRefresh,
			boolean isFirstLoad) {
		// Unlike the product request, a new request object is made on every category load.
		categoryRequest = new AppsHttpRequest(getActivity());

		Map params = new HashMap();
		params.put("customizeTabId", customizeTabId);
		params.put("jsoncallback", "apps123callback");

		String url = new StringBuffer().append(serverUrl)
				.append("/Apps123/tabs_getPhotoInfoTabCategory.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils.getString(context, R.string.str_loading));

		}
		// Both flags reach the callback, so it can tell a first load from a refresh.
		categoryRequest.request(new CategoryLoadCallback(this, isFirstLoad,
				isRefresh), url, params);
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view,
			int selectedIndex, long id) {
		AppsFragmentInfo tabInfo = fragmentInfo;
		// As in onClick, the tab's id, name and layout are copied into a new info object titled
		// with the products string.
		fragmentInfo = new AppsFragmentInfo();
		fragmentInfo.setCustomizeTabId(tabInfo.getCustomizeTabId());
		fragmentInfo.setTitle(context.getResources().getString(
				R.string.micromall_products));
		fragmentInfo.setSysTabName(tabInfo.getSysTabName());
		fragmentInfo.setLayout(tabInfo.getLayout());
		Bundle bundle = new Bundle();
		// The clicked position is used directly as an index into products, and the item's id is
		// handed to the detail page under "mId".
		SpecialPhotoInfoTabVO.SpecialPageInfo pageInfo = (SpecialPhotoInfoTabVO.SpecialPageInfo) products
				.get(selectedIndex);
		bundle.putSerializable("mId", pageInfo.getId());
		MicroMallProductLayout1DetailFragment detailFragment = new MicroMallProductLayout1DetailFragment();
		detailFragment.setArguments(bundle);
		// The detail page is flagged to pop itself when going back.
		detailFragment.popOnBack = true;
		navigationFragment.pushNext(
				detailFragment, true);
		detailFragment.fragmentInfo = fragmentInfo;

	}

	public final void highlightSelectedCategory() {
		// The adapter is asked for the view at selectedCategory with no recycled view and no
		// parent; a null result leaves the highlight unchanged.
		View view = tabAdapter.getView(selectedCategory, null, null);
		if (view != null) {
			selectedTabView = view;
			TextView tabLine = (TextView) view.findViewById(R.id.category_line);
			TextView tabName = (TextView) view.findViewById(R.id.category_name);
			tabLine.setVisibility(View.VISIBLE);
			tabName.setTextColor(context.getResources().getColor(
					R.color.micro_mall_select_color));
		}
	}

	@Override
	public void onCategoryClick(int position) {
		// Picking a category while the drop-down is open also closes it and restores the button's
		// default icon.
		if (categoryListView.getVisibility() == View.VISIBLE) {
			categoryListView.setVisibility(View.GONE);
			categoryListButton.setBackgroundResource(R.drawable.sc_catalog_default);
		}
		selectedCategory = position;
		resetCategoryHighlight();
		highlightSelectedCategory();
		categoryCode = ((CategoryVO) categories.get(selectedCategory))
				.getCode();
		// A new category always reloads from page 1.
		onRefresh();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
