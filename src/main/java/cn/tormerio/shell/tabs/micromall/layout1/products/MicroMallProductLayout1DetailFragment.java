/*
 * Shows one product's detail page. onResume fetches the product as JSON from the server, using the
 * "mId" argument, unless it is already loaded. httpRequestDidFinish parses the reply into
 * productInfo, and showDetail then fills the title, price, unit, rating, HTML remark and an image
 * pager. Favorites and cart entries live in one local table reached through cartDao, told apart by
 * a type column. addToCart, isFavorited and the collect branch of onClick all look rows up by
 * product id plus type. onClick also handles sharing and the moves to other mall pages.
 * onCreateView must run before onResume, since it creates the views, adapter and DAO those later
 * steps use.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsShowPageAdapter;
import cn.tormerio.base.database.AppsDatabaseHelper;
import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.base.utilities.AppsCommonUtil;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageUtil;
import cn.tormerio.base.utilities.PreferenceUtil;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.views.AppsViewPagerScrollView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.SpecialPhotoInfoTabVO;
import cn.tormerio.shell.tabs.micromall.layout1.order.MicroMallLayout1OrderFragment;
import cn.tormerio.shell.tabs.micromall.layout1.shoppingcar.MicroMallLayout1CarFragment;
import cn.tormerio.shell.tabs.micromall.layout1.view.MallDialog;
import cn.tormerio.shell.tabs.micromall.layout1.view.composerLayout;
import cn.tormerio.shell.zhangshangmeibohui.AppsSplashActivity;
import cn.tormerio.shell.zhangshangmeibohui.R;

import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product detail
 * 
 */

public class MicroMallProductLayout1DetailFragment extends AppsNormalFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HttpRequestListener, LoadingDialogListener {
	//Instance items
	private Context context;
	/**
	 * Index of the image shown in the pager. onPageSelected updates it, and showDetail uses it to
	 * restore the same image after rebuilding the pages.
	 */
	private int currentPage = 0;
	private Resources resources;
	private ArrayList pageViews;
	private String tabId;
	private AppsShowPageAdapter pageAdapter;
	private AppsViewPagerScrollView scrollView;
	private ViewPager viewPager;
	private RelativeLayout pageContainer;
	/**
	 * When true, the products button pops this page instead of pushing a new product list.
	 */
	public boolean popOnBack = false;
	/**
	 * Read only in onCreateView, so it must be set before the view is created.
	 */
	public boolean hideComposer = false;
	private AppsPageControl pageControl;
	private AppsEmptyView emptyView;
	
	protected LoadingDialog loadingDialog;
	private TextView titleText;
	private TextView priceText;
	private AppsRatingView ratingView;
	//Favorite, share and back button
	private TextView collectButton;
	private TextView shareButton;
	private TextView backButton;
	//Buy button and add to cart button
	private TextView buyButton;
	private TextView addToCartButton;
	private composerLayout composer;
	
	AppsHttpRequest httpRequest;
	private String server;
	String productId;
	private String detailUrl;
	private SpecialPhotoInfoTabVO.SpecialPageInfo productInfo;
	AppsDatabaseHelper databaseHelper;
	/**
	 * DAO over the table shared by favorites and cart rows. It stays null if opening it fails in
	 * onCreateView.
	 */
	private Dao cartDao = null;
	Bitmap favoriteIcon;
	private WebView detailWebView;
	private TextView unitText;
	/**
	 * One cache shared by every pager image load, passed along each time the pages are rebuilt.
	 */
	HashMap imageCache = new HashMap();
	/**
	 * These values are stored as the row type in the same cart table. Other classes pass the literals 1
	 * and 2, so those must stay equal to these values.
	 */
	public static int TYPE_FAVORITE = 1;
	public static int TYPE_CART = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		loadingDialog = new LoadingDialog(this.getActivity(),this);
		context = this.getActivity();
		// Base server address, later joined with the detail action path in onResume.
		server = AppsDataInfo.getInstance(context).getServer();
		super.onCreate(savedInstanceState);
		tabId = this.fragmentInfo.getCustomizeTabId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View productDetailView = inflater.inflate(R.layout.fragment_tabs_micromall_layout1_products_detail_view, container, false);
		// The product to fetch comes from the "mId" argument, so the fragment must be created with
		// arguments holding it.
		productId = (String)getArguments().get("mId");
		context = this.getActivity();
		resources =  context.getResources();
		loadingDialog = new LoadingDialog(context,this);
		
		pageViews = new ArrayList();
		pageAdapter = new AppsShowPageAdapter(context, pageViews);	
		databaseHelper = new AppsDatabaseHelper(context);
		try {
			cartDao = databaseHelper.getShoppingCartDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		scrollView = (AppsViewPagerScrollView)productDetailView.findViewById(R.id.scrollview);
		viewPager = (ViewPager)productDetailView.findViewById(R.id.viewpage);
		backButton = (TextView)productDetailView.findViewById(R.id.back);
		collectButton = (TextView)productDetailView.findViewById(R.id.collect);
		shareButton = (TextView)productDetailView.findViewById(R.id.share);
		backButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// The image area is about 0.82 of the screen width high, for example 816 px for a 1000 px
		// wide screen. The pager and its container get the same size.
		int picHeight = (int)(AppsSplashActivity.screenWidth*0.81666666F);
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(AppsSplashActivity.screenWidth, picHeight));
		pageContainer = (RelativeLayout)productDetailView.findViewById(R.id.viewpage_relative);
		pageContainer.setLayoutParams(new LinearLayout.LayoutParams(AppsSplashActivity.screenWidth, picHeight));
		viewPager.setAdapter(pageAdapter);
		pageControl = (AppsPageControl)productDetailView.findViewById(R.id.pagecontrol);
		viewPager.setOnPageChangeListener(this);
		emptyView = (AppsEmptyView)productDetailView.findViewById(R.id.base_detail_empty);
		titleText = (TextView)productDetailView.findViewById(R.id.show_title);
		priceText = (TextView)productDetailView.findViewById(R.id.price);
		ratingView = (AppsRatingView)productDetailView.findViewById(R.id.degrees_view);
		buyButton = (TextView)productDetailView.findViewById(R.id.mian_cell_textview1_buy1);
		addToCartButton = (TextView)productDetailView.findViewById(R.id.add_shopping_car);
		unitText = (TextView)productDetailView.findViewById(R.id.detail_textview_unit);
		buyButton.setOnClickListener(this);
		addToCartButton.setOnClickListener(this);
		
		detailWebView = (WebView)productDetailView.findViewById(R.id.webview);
		detailWebView.setBackgroundColor(Color.TRANSPARENT); 
		detailWebView.setVisibility(View.GONE);
		
		Bitmap backButtonBack = ImageUtil.getAssetBitmap(context, "assets/projectinfo/www/css/icon-sc-back.png");
		backButton.setBackgroundDrawable(new BitmapDrawable(backButtonBack));
		
		Bitmap shareButtonBack = ImageUtil.getAssetBitmap(context, "assets/projectinfo/www/css/icon-sc-share.png");
		shareButton.setBackgroundDrawable(new BitmapDrawable(shareButtonBack));
		
		favoriteIcon = ImageUtil.getAssetBitmap(context, "assets/projectinfo/www/css/icon-sc-favorites.png");
		collectButton.setBackgroundDrawable(new BitmapDrawable(favoriteIcon));

		
		composer = (composerLayout)productDetailView.findViewById(R.id.composeview);
		int iconIds[] = {R.drawable.btn_sc_member, R.drawable.btn_sc_booking, R.drawable.btn_sc_cart, R.drawable.btn_sc_pro_center} ;
		composer.init(iconIds, composerLayout.POS_LEFT_TOP, DensityUtil.dip2px(context,150));
		// Sub-item taps on the floating menu arrive in onClick through this listener.
		composer.setSubItemClickListener(this);
		if (hideComposer){
			composer.setVisibility(View.INVISIBLE);
		}
		
		return productDetailView;
	}
	
	/**
	 * Returns 2 only when a new row was inserted. It returns 1 when productInfo is null, when a
	 * row with this product id and type already exists, when the insert reports no rows, or when
	 * the query or insert throws SQLException.
	 */
	private int addToCart(int type, String memberId){
		int result = 1;
		try {
			if (productInfo != null){
				Map checkValues = new HashMap();
				checkValues.put("recordId", productInfo.getId());
				checkValues.put("type", type);
				// The duplicate check uses product id and type together, so one product can have
				// both a favorite row and a cart row at once.
				List<ShoppingCart> existing = cartDao.queryForFieldValues(checkValues);
				if (existing != null && existing.size() > 0){
					return result;
				}
				ShoppingCart cartItem = new ShoppingCart();
				if (!TextUtils.isEmpty(productInfo.getPrice())){
					cartItem.setPrice(Float.valueOf(productInfo.getPrice()));
				}
				cartItem.setType(type);
				if (!TextUtils.isEmpty(memberId)){
					cartItem.setMemberId(memberId);
				}
				if (!TextUtils.isEmpty(productInfo.getCategoryCode())){
					// The cart row's product code is filled from the category code.
					cartItem.setProductCode(productInfo.getCategoryCode());
				}
				cartItem.setTitle(productInfo.getProductName());
				cartItem.setUnit(productInfo.getUnit());
				cartItem.setCurrency(productInfo.getCurrency());
				cartItem.setUnit_text(productInfo.getUnit_Text());
				if (productInfo.getProductImageVOList() != null && productInfo.getProductImageVOList().size() > 0){
					// Only the first product image's URL is stored with the row.
					if (!TextUtils.isEmpty(((SpecialPhotoInfoTabVO.ProductImageVO) productInfo.getProductImageVOList().get(0)).getImageURL())){
						cartItem.setImageUrl(((SpecialPhotoInfoTabVO.ProductImageVO) productInfo.getProductImageVOList().get(0)).getImageURL());
					}
				}
				if (!TextUtils.isEmpty(productInfo.getRating())){
					cartItem.setRating(productInfo.getRating());
				}
				cartItem.setRecordId(productInfo.getId());
				int applyResult = cartDao.create(cartItem);
				if (applyResult>0){
					return 2;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Fills the page from productInfo. It runs after the first load and again on every later
	 * onResume once the data is held.
	 */
	private void showDetail() {
		try {
			setTitle(productInfo.getProductName());
			titleText.setText(productInfo.getProductName());
			try {
				// Shows the currency symbol, then "/" and the unit name, or the symbol alone when
				// there is no unit. Any failure here is swallowed so the rest of the page still
				// fills.
				if (!TextUtils.isEmpty(productInfo.getUnit())) {
				unitText.setText(AppsUtil.getCurrencySymbol(productInfo.getCurrency(),context)+ "/"+ AppsCommonUtil.getUnitName(productInfo.getUnit() .toString(),productInfo.getUnit_Text()));
				} else {
					unitText.setText(AppsUtil.getCurrencySymbol(productInfo.getCurrency(),context));
				}
			} catch (Exception e) {
			}
			if(!TextUtils.isEmpty(productInfo.getPrice())){
				double price = Double.valueOf(productInfo.getPrice());
				priceText.setText(String.valueOf(price));
			}
			if (!TextUtils.isEmpty(productInfo.getRating())) {
			  // Only the first character of the rating string is passed, so "4.5" gives '4'.
			  ratingView.setRating(productInfo.getRating().charAt(0));
			}
			//Price
			if (!TextUtils.isEmpty(productInfo.getPrice())){
				double price = Double.valueOf(productInfo.getPrice());
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				String priceStr = decimalFormat.format(price);  
				priceText.setText(priceStr);
			}
			
			// The remark is HTML with no base URL. The web view, hidden in onCreateView, is shown
			// only once data has arrived.
			detailWebView.loadDataWithBaseURL(null, productInfo.getRemark(), "text/html", "utf-8", null);
			detailWebView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The page list is cleared and the adapter notified before new images are added, so the
		// pager never shows the old views. Then the page count and the saved currentPage are
		// restored.
		if (productInfo.getImageArrList().size() > 0){
			pageViews.clear();
			pageAdapter.notifyDataSetChanged();
			for (int i = 0; i < productInfo.getImageArrList().size(); i++){
				AppsImageView pageImage = new AppsImageView(context);
				pageImage.loadImage((String) productInfo.getImageArrList().get(i), 0, imageCache);
				pageViews.add(pageImage);
			}
			if (pageViews.size() > 0){
				pageAdapter.setViews(pageViews);
				pageControl.setPageCount(pageViews.size());
				pageControl.setCurrentPage(currentPage);
				viewPager.setCurrentItem(currentPage);
			}
			pageAdapter.notifyDataSetChanged();
		}
		//Favorite
		if (AppsUtil.isLogin(context)){
			PreferenceUtil.getValue(context, "loginFile", "memberId", null, PreferenceUtil.STRING);
			// The favorite icon reflects the stored favorite state only when a member is logged
			// in; otherwise the default icon set in onCreateView stays.
			if (!isFavorited()){
				collectButton.setBackgroundDrawable(new BitmapDrawable(favoriteIcon));
			} else {
				collectButton.setBackgroundResource(R.drawable.icon_sc_favorites_added);
			}
		}
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		// On failure the loading dialog is closed, the content is hidden and the error view is
		// shown.
		onCancelLoadingDialog();
		scrollView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.showError();
	}

	@SuppressWarnings({ "rawtypes" })
	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url, String response) {
		onCancelLoadingDialog();
		// An empty response only closes the dialog; the page is left as it was.
		if(!TextUtils.isEmpty(response)){
			try {
				JSONObject jsonObject = AppsUtil.parseJson(response);
				if (jsonObject != null){
					// productInfo is replaced only when parsing yields an object. After a
					// JSONException the old value remains; on a first load that is null, which
					// leads to the empty view.
					productInfo = SpecialPhotoInfoTabVO.SpecialPageInfo.createFromJSON(jsonObject);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(productInfo != null){
				showDetail();
			}else{
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showEmpty();
			}
		}

	}
	
	/**
	 * True when at least one row exists with this product id and the favorite type, regardless of
	 * member id. False when productInfo is null or the query throws.
	 */
	private boolean isFavorited(){
		boolean result = false;
		if (productInfo != null){
			Map checkValues = new HashMap();
			checkValues.put("recordId", productInfo.getId());
			checkValues.put("type", TYPE_FAVORITE);
			
			try {
				List<ShoppingCart> existing = cartDao.queryForFieldValues(checkValues);
				if (existing != null && existing.size() > 0){
					return true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	@Override
	public void onClick(View view) {
		 // Set by the share branch to the cached image file, so its existence can shrink the text
		 // budget.
		 File cache = null;
		// The next page's info copies the tab's id, name and layout from this one.
		AppsFragmentInfo tabInfo = this.fragmentInfo;
		switch(view.getId()){
		case R.id.back:
			//Back to product list layout
			this.navigationFragment.pop();
			break;
		case R.id.collect:
			if (!AppsUtil.isLogin(context)){
				AppsUtil.toLogin(context);
			}else {
				String memberId = (String)PreferenceUtil.getValue(context, "loginFile", "memberId", null, PreferenceUtil.STRING);
				// Tapping toggles the favorite: it adds a favorite row when none exists and
				// removes one otherwise.
				if (!isFavorited()){
					//add to favorite
					int applyResult = addToCart(TYPE_FAVORITE, memberId);
					
					if (applyResult == 2){
						Toast.makeText(context, context.getResources().getString(R.string.micro_mall_collect_success), 500).show();
						collectButton.setBackgroundResource(R.drawable.icon_sc_favorites_added);
					}
				} else {
					//remove from favorite
					if (productInfo != null){
						Map checkValues = new HashMap();
						checkValues.put("recordId", productInfo.getId());
						checkValues.put("type", TYPE_FAVORITE);
						
						try {
							List<ShoppingCart> favorites = cartDao.queryForFieldValues(checkValues);
							if (favorites != null && favorites.size() > 0){
								// Only the first matching favorite row is deleted.
								cartDao.deleteById(favorites.get(0).getId());
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					// The removal toast and default icon appear even when no row was found or the
					// delete failed.
					Toast.makeText(context, context.getResources().getString(R.string.micro_mall_collect_remove), 500).show();
					collectButton.setBackgroundDrawable(new BitmapDrawable(favoriteIcon));
				}
			}
			break;
		case R.id.share:
			if (productInfo != null){
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_SUBJECT, productInfo.getProductName());
				intent.putExtra(Intent.EXTRA_TITLE, productInfo.getProductName());
				String shareImage = null;
				if (productInfo.getProductImageVOList().size() > 0){
					shareImage = ((SpecialPhotoInfoTabVO.ProductImageVO) productInfo.getProductImageVOList().get(0)).getImageURL();
				}
				if (!TextUtils.isEmpty(shareImage)){// extract image from cache
					 String appSdCacheDir = ImageUtil.getStoragePath(context, context.getPackageName() + "/" + "cachedImages");
					 
					 // The cached file name is the last path segment of the image URL; for example
					 // ".../img/a.jpg" looks for cachedImages/a.jpg. It is attached only if that
					 // file exists.
					 cache = new File(appSdCacheDir+"/"+shareImage.substring(shareImage.lastIndexOf("/")+1));
					if (cache.exists()){
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(cache));
					}
				}
				String shareText = productInfo.getRemark();
				String title = productInfo.getProductName();
				if (!TextUtils.isEmpty(shareText)){
					shareText = AppsCommonUtil.formatText(AppsCommonUtil.htmlToText(shareText));
					title = productInfo.getProductName();
					String theShareText = context.getResources().getString(R.string.share_content);
					// The pattern "(XXX)" is a regex group matching XXX, which is replaced by the
					// app name in double quotes.
					theShareText = theShareText.replaceAll("(XXX)", '"' + AppsProjectInfo.getInstance(getActivity()).getAppName() + '"');
					// The share text has a length budget of 140, cut to 110 when an image file is
					// attached. The title and the app suffix are counted first. For example, if
					// they take 40, the body may use 100; a longer body is cut to 94 characters
					// plus "......". When they leave less than 6, only "......" stands for the body.
					int maxLength = 140;
					if (cache != null && cache.exists()){
						maxLength = 110;
					}
					int allowLength = maxLength - AppsCommonUtil.getTextLength(title+" "+theShareText);
					if (shareText.length() > allowLength){
						int length = Math.max(allowLength-6, 0);
						String newShareText = shareText.substring(0, length);
						shareText = title+" "+newShareText+"......"+theShareText;
					}else{
						shareText = title+" "+shareText+theShareText;
					}
					intent.putExtra("sms_body", shareText);
					intent.putExtra(Intent.EXTRA_TEXT, shareText);

				}
				// The chooser is started from the activity with request code 11, so any result
				// goes to the activity rather than this fragment.
				getActivity().startActivityForResult(Intent.createChooser(intent, productInfo.getProductName()), 11);
			}
			break;
		case R.id.add_shopping_car:
			if (productInfo == null){
				return;
			}
			// Cart rows are stored with no member id.
			int addResult = addToCart(TYPE_CART, null);
			String addCartText = null;
			// 2 means a new row and a success message. Any result other than 2 or 3 means the
			// product was already in the cart.
			if (addResult == 2){
				addCartText = context.getResources().getString(R.string.micro_mall_add_shopingcar);
			} else if (addResult == 3){
				return;
			} else {
				addCartText = context.getResources().getString(R.string.micro_mall_exist_shopingcar);
			}
			// The dialog is shown first and then filled. Its callback gets this fragment and the
			// dialog.
			MallDialog addCartDialog = new MallDialog(context);
			addCartDialog.show();
			addCartDialog.setMessage(addCartText);
			addCartDialog.setStrollText();
			addCartDialog.setCartText();
			addCartDialog.setListener(new CartDialogCallback(this, addCartDialog));
			break;
		case R.id.mian_cell_textview1_buy1:
			//Add product to cart firstly
			if (productInfo != null){
				// Buying adds the product to the cart first, ignoring the result, so an existing
				// cart row is kept. It then goes to the cart page: back to one already on the
				// stack if found, otherwise a new one is pushed.
				addToCart(TYPE_CART, null);
			}
			int findIndex = this.navigationFragment.fragmentIsExist(MicroMallLayout1CarFragment.class);
			if (findIndex<0){
				MicroMallLayout1CarFragment carFragment = new MicroMallLayout1CarFragment(this.navigationFragment,0);
				this.navigationFragment.pushNext(carFragment, true);
			}else{
				this.navigationFragment.pop(findIndex);
			}
			break;
			
		case R.id.micromall_products:
			// Each navigation branch below builds a new fragmentInfo from the saved tabInfo,
			// keeping the tab id, name and layout. The info is handed to the new fragment after
			// pushNext.
			if (popOnBack){
				this.navigationFragment.pop();
			} else {
				this.fragmentInfo = new AppsFragmentInfo();
				this.fragmentInfo.setCustomizeTabId(tabInfo.getCustomizeTabId());
				this.fragmentInfo.setTitle(context.getResources().getString(R.string.micromall_products));
				this.fragmentInfo.setSysTabName(tabInfo.getSysTabName());
				this.fragmentInfo.setLayout(tabInfo.getLayout());
				MicroMallLayout1ProductsFragment productsFragment = new MicroMallLayout1ProductsFragment();
				this.navigationFragment.pushNext(productsFragment, true);
				productsFragment.fragmentInfo = this.fragmentInfo;
			}
			break;
		case R.id.micromall_shoping_car:
			int index = this.navigationFragment.fragmentIsExist(MicroMallLayout1CarFragment.class);
			
			if (index<0){
					this.fragmentInfo = new AppsFragmentInfo();
					this.fragmentInfo.setCustomizeTabId(tabInfo.getCustomizeTabId());
					this.fragmentInfo.setTitle(context.getResources().getString(R.string.micro_car));
					this.fragmentInfo.setSysTabName(tabInfo.getSysTabName());
					this.fragmentInfo.setLayout(tabInfo.getLayout());
					MicroMallLayout1CarFragment microMallCarFragment = new MicroMallLayout1CarFragment(this.navigationFragment,0);
					this.navigationFragment.pushNext(microMallCarFragment, true);
					microMallCarFragment.fragmentInfo = this.fragmentInfo;
			}else{
				this.navigationFragment.pop(index);
			}
			break;
		case R.id.micromall_order:
			// The order page opens only for a logged-in member; otherwise the login flow starts.
			if (!AppsUtil.isLogin(context)){
				AppsUtil.toLogin(context);
			} else {
				this.fragmentInfo = new AppsFragmentInfo();
				this.fragmentInfo.setCustomizeTabId(tabInfo.getCustomizeTabId());
				this.fragmentInfo.setSysTabName(tabInfo.getSysTabName());
				this.fragmentInfo.setLayout(tabInfo.getLayout());
				MicroMallLayout1OrderFragment orderFragment = new MicroMallLayout1OrderFragment();
				this.navigationFragment.pushNext(orderFragment, true);
				orderFragment.fragmentInfo = this.fragmentInfo;
			}
		
			break;
		case R.id.micromall_member:
			AppsFragment fragment;	
			this.fragmentInfo =  new AppsFragmentInfo();
			fragmentInfo.setCustomizeTabId(tabInfo.getCustomizeTabId());
			fragmentInfo.setTitle(context.getResources().getString(R.string.micro_member));
			fragmentInfo.setSysTabName(tabInfo.getSysTabName());
			fragmentInfo.setLayout(tabInfo.getLayout());
			// The member page is built by reflection from its class name with an
			// (AppsFragmentActivity, int) constructor. The cast requires the context to be an
			// AppsFragmentActivity.
			Class[] paramTypes = new Class[2];						//Set parameter type for dynamic calling constructor
			paramTypes[0] = AppsFragmentActivity.class;
			paramTypes[1] = int.class;
			Object object[] = new Object[2];						//Set constructor argument values
			object[0] = (AppsFragmentActivity)context;
			object[1] = 0;	
			fragment = (AppsFragment)AppsCommonUtil.newInstance("cn.tormerio.shell.tabs.member.layout1.MemberLayout1Fragment",paramTypes,object);
			navigationFragment.pushNext(fragment, true);
			fragment.fragmentInfo = fragmentInfo;
			break;
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Every pager scroll-state change turns smooth scrolling off in the outer scroll view, and
		// every scroll callback turns it back on.
		scrollView.setSmoothScrollingEnabled(false);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		scrollView.setSmoothScrollingEnabled(true);
	}

	@Override
	public void onPageSelected(int index) {
		// Saved so a later rebuild in showDetail returns to this image.
		currentPage = index;
		pageControl.setCurrentPage(currentPage);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		showNavigationBar(false);
		// Data already loaded is shown again without a request. Otherwise the detail is requested
		// from the server base plus the action path, with the product id and a callback name as
		// parameters, and the reply arrives in httpRequestDidFinish or httpRequestDidFail.
		if (productInfo != null){
			showDetail();
		} else {
			httpRequest = new AppsHttpRequest(context);
			Map params = new HashMap();
			params.put("productId", productId);
			params.put("jsoncallback", "apps123callback");
			StringBuffer sb = new StringBuffer();
			detailUrl = sb.append(server).append("/Apps123/tabs_getZXProductDetail.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(AppsCommonUtil.getString(context, R.string.str_loading));
			}
			httpRequest.request(this, detailUrl, params);
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
