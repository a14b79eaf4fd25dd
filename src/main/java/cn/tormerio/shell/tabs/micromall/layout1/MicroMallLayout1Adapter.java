/*
 * Builds the rows of the micro mall home list. An item whose isFirst() is true becomes a header
 * with a banner ViewPager, its page dots and the product, cart, order and member entries. Every
 * other item becomes a row of up to two products, taken from entries 0 and 1 of its special page
 * list. The adapter writes into fields of the owning fragment (banner views, row views) and reads
 * that fragment's pager adapter, caches, saved banner index and image loader. Click listeners
 * capture the row position and read the list again when tapped, and image loads only fill the
 * fragment's bitmapCache, which later getView calls read.
 */
package cn.tormerio.shell.tabs.micromall.layout1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsListAdapter;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.UnitUtil;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.vo.SpecialPhotoInfoTabVO;
import cn.tormerio.base.vo.nh.MallInfor;
import cn.tormerio.base.vo.nh.MicroMallHomeInfor;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 微商城首页列表适配器
 */
public final class MicroMallLayout1Adapter extends AppsListAdapter {

	// 适配器

	public ViewPager viewPager;
	/**
	 * Like viewPager, this is reassigned each time the header row is built; the page and touch
	 * listeners reach both through the adapter, so they act on the header built most recently.
	 */
	AppsPageControl pageControl;
	/**
	 * Owning fragment: it supplies the pager adapter, caches, image loader and navigation used
	 * here and by the listeners, and it receives the header's row views.
	 */
	final MicroMallLayout1Fragment fragment;

	public MicroMallLayout1Adapter(MicroMallLayout1Fragment microMallLayout1Fragment, List list, Context context) {
		super(list, context);
		this.fragment = microMallLayout1Fragment;
	}

	/**
	 * convertView is never reused, so every call inflates a new cell; the item's isFirst() flag,
	 * not its position, picks the header layout or the two-product layout.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String image = "";
		LayoutInflater inflater = LayoutInflater.from(context);
		View cellView = null;
		MallInfor mallInfor = (MallInfor) list.get(position);
		/* 首页模块的第一行处理，顶部导航部分 */
		if (mallInfor.isFirst()) {
			cellView = inflater.inflate(R.layout.adapter_tabs_micromall_layout1_main_cell,null);
			// 本周推荐
			RelativeLayout weekly_Recommended_relative = (RelativeLayout) cellView.findViewById(R.id.weekly_Recommended_relative);
			// The recommendation heading shows only when at least one product row follows the
			// header; INVISIBLE keeps its space in the layout rather than collapsing it.
			if (list.size() > 1) {
				weekly_Recommended_relative.setVisibility(RelativeLayout.VISIBLE);
			} else {
				weekly_Recommended_relative.setVisibility(RelativeLayout.INVISIBLE);
			}

			// ViewPager
			viewPager = (ViewPager) cellView.findViewById(R.id.img_product);
			pageControl = (AppsPageControl) cellView.findViewById(R.id.micro_mall_indicate); // 顶部指示点

			/********************** 设置顶部产品所在的 ViewPager 高度，默认为 16:9 ************************/

			Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
			// The cast on the line above requires the adapter's context to be an Activity; the
			// metrics give the full display width in pixels.
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			int width = dm.widthPixels;
			// Height is width divided by 16/9, truncated to int; e.g. a 720 px wide display gives
			// 720 / 1.7777778 ≈ 405, so the banner is 405 px high.
			float factor = 1.7777778f; // 长宽比默认 16:9
			int heightpx = width; // 根据长宽比计算高度
			heightpx = (int) (heightpx / factor);

			viewPager.getLayoutParams().height = heightpx;

			// 产品列表 start
			fragment.productsRow = (LinearLayout) cellView.findViewById(R.id.rl_product);

			// 顶部导航 ViewPager 设置
			viewPager.setAdapter(fragment.pagerAdapter);
			// Selecting a banner page moves the indicator dot; setOnPageChangeListener replaces
			// any earlier listener on this pager.
			viewPager.setOnPageChangeListener(new MicroMallLayout1PageListener(this));

			// 防止父控件拦截 ViewPager 的触摸事件
			viewPager.setOnTouchListener(new MicroMallLayout1TouchListener(this));

			// Banner pages are rebuilt only when the header has entries; with a null or empty list
			// the fragment's earlier pageShowItems stay as they are and are still applied below.
			if (mallInfor.getmMicroMallHomeInforList() != null	&& mallInfor.getmMicroMallHomeInforList().size() > 0) {

				// Cleared first so that rebuilding the header does not append a second copy of
				// every banner page.
				fragment.pageShowItems.clear();

				// One AppsImageView per home entry, in list order, becomes one banner page; an
				// entry with an empty pic1 still gets a page, just with no image url set.
				for (position = 0; position < mallInfor.getmMicroMallHomeInforList().size(); position++) {
					AppsImageView appsImageView = new AppsImageView(context);
					String imageSize = String.format("_r%dx%d", AppsFragmentContainerActivity.screenWidth, heightpx);
					String imgURL = ((MicroMallHomeInfor) mallInfor.getmMicroMallHomeInforList().get(position)).getPic1();
					if (!TextUtils.isEmpty(imgURL)) {
						String imgName = imgURL.substring(0,imgURL.lastIndexOf("."))+ imageSize+ imgURL.substring(imgURL.lastIndexOf("."),imgURL.length());
						appsImageView.setImageUrl(((MicroMallHomeInfor) mallInfor	.getmMicroMallHomeInforList().get(position)).getPic1(),position, fragment.tagCache);
					}
					fragment.pageShowItems.add(appsImageView);
				}
			}

			// Page count comes from pageShowItems, and the current page comes from the fragment's
			// savedItemIndex, so a rebuilt header returns to the saved banner page; the views then
			// go to the shared pager adapter.
			if (fragment.pageShowItems.size() > 0) {
				pageControl.setPageCount(fragment.pageShowItems.size());
				pageControl.setCurrentPage(fragment.savedItemIndex);
				viewPager.setCurrentItem(fragment.savedItemIndex);
				fragment.pagerAdapter.setViews(fragment.pageShowItems);
			}

			// The fragment keeps these row views and is registered below as the click listener of
			// all four.
			fragment.carRow = (LinearLayout) cellView.findViewById(R.id.rl_car); // 我的购物车
			fragment.orderRow = (LinearLayout) cellView.findViewById(R.id.rl_order); // 我的订单
			fragment.memberRow = (LinearLayout) cellView.findViewById(R.id.rl_member); // 我的会员卡

			// 事件监听
			fragment.productsRow.setOnClickListener(fragment);
			fragment.carRow.setOnClickListener(fragment);
			fragment.orderRow.setOnClickListener(fragment);
			fragment.memberRow.setOnClickListener(fragment);
		}
		// 第一行后面的产品展示列表
		else {
			// Each product row gets a fresh holder with the views of both product halves, stored
			// as the cell's tag.
			MicroMallHomeListViews listViews = new MicroMallHomeListViews(fragment);
			cellView = inflater.inflate(R.layout.adapter_tabs_micromall_layout1_main_bottom_cell, null);
			listViews.productLayout1 = (RelativeLayout) cellView.findViewById(R.id.mian_cell_product1);
			listViews.productLayout2 = (RelativeLayout) cellView.findViewById(R.id.mian_cell_product2);
			listViews.productImage1 = (ImageView) cellView.findViewById(R.id.mian_cell_image1);
			listViews.productImage2 = (ImageView) cellView.findViewById(R.id.mian_cell_image2);
			listViews.productName1 = (TextView) cellView.findViewById(R.id.mian_cell_textview1);
			listViews.productName2 = (TextView) cellView.findViewById(R.id.mian_cell_textview2);
			listViews.priceText1 = (TextView) cellView.findViewById(R.id.mian_cell_textview1_price1);
			listViews.priceText2 = (TextView) cellView.findViewById(R.id.mian_cell_textview1_price2);
			listViews.buyButton1 = (TextView) cellView.findViewById(R.id.mian_cell_textview1_buy1);
			listViews.buyButton2 = (TextView) cellView.findViewById(R.id.mian_cell_textview1_buy2);
			listViews.unitText1 = (TextView) cellView.findViewById(R.id.fist_textview_unit);
			listViews.unitText2 = (TextView) cellView.findViewById(R.id.fist_textview_unit2);

			// The four listeners set below capture this row's position and call list.get(position)
			// again when tapped, using product 0 for the left half and product 1 for the right.
			cellView.setTag(listViews);
			// 购物车
			listViews.buyButton1.setOnClickListener(new MicroMallLayout1FirstCartListener(this, position));
			// 购物车
			listViews.buyButton2.setOnClickListener(new MicroMallLayout1SecondCartListener(this,position));
			// 详情
			listViews.productLayout1.setOnClickListener(new MicroMallLayout1FirstDetailListener(this, position));
			// 详情
			listViews.productLayout2.setOnClickListener(new MicroMallLayout1SecondDetailListener(this, position));

			/*
			 * begin 第一个产品信息
			 */
			// 布局中最多允许显示二个商品，此处判断一下。
			if (list != null && position < list.size()) {
				// The left half shows entry 0 of the item's special page list; a null or empty
				// list, or a null entry, sets the half to INVISIBLE so its space is kept.
				if (((MallInfor) list.get(position)).getmSpecialPageInfoList() != null
						&& ((MallInfor) list.get(position)).getmSpecialPageInfoList().size() > 0
						&& ((MallInfor) list.get(position)).getmSpecialPageInfoList().get(0) != null) {
					listViews.productLayout1.setVisibility(View.VISIBLE);
					listViews.productImage1.setVisibility(View.VISIBLE);
					listViews.productName1.setText(((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList()
							.get(0)).getProductName());

					// 设置货币和计量单位字段文字
					try {
						// With a unit set, the text is the currency symbol, "/" and the unit name;
						// without one it is only the symbol. Any exception here is swallowed and
						// leaves the text as inflated.
						if (!TextUtils.isEmpty(((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList()
								.get(0)).getUnit())) {
							listViews.unitText1.setText(AppsUtil.getCurrencySymbol(
									((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position))
											.getmSpecialPageInfoList().get(0)).getCurrency(), context)
									+ "/"
									+ UnitUtil.getUnitName(((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList().get(0)).getUnit().toString(),
											((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList().get(0)).getUnit_Text()));
						} else {
							listViews.unitText1.setText(AppsUtil.getCurrencySymbol(
									((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position))
											.getmSpecialPageInfoList().get(0)).getCurrency(), context));
						}
					} catch (Exception ex) {
					}

					// 显示图片
					if (((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList().get(0)).getProductImageVOList().size() > 0
							&& ((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList()
									.get(0)).getProductImageVOList().get(0) != null
							&& !TextUtils.isEmpty(((SpecialPhotoInfoTabVO.ProductImageVO) ((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList()
									.get(0)).getProductImageVOList().get(0)).getImageURL())) {
						// Only the product's first image is shown; the image list must be
						// non-null, since only its size is checked.
						image = ((SpecialPhotoInfoTabVO.ProductImageVO) ((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList()
								.get(0)).getProductImageVOList().get(0)).getImageURL();

						if (!TextUtils.isEmpty(image)) {
							// A cached bitmap is shown at once. Otherwise the background is
							// cleared, the view is tagged with its row position and a load starts;
							// its callback only fills bitmapCache, so the picture appears when
							// this row is next built.
							if (fragment.bitmapCache.get(image) != null) {
								listViews.productImage1.setBackgroundDrawable(new BitmapDrawable((Bitmap) fragment.bitmapCache.get(image)));
							} else {
								listViews.productImage1.setBackgroundDrawable(null);
								listViews.productImage1.setTag(new Integer(position));
								fragment.imageLoader.loadImage(context, image, 160, 120,position, listViews.productImage1,
										new MicroMallLayout1FirstImageCallback(this));
							}
						} else {
							listViews.productImage1.setBackgroundDrawable(null);
						}
					}

					// 显示价格
					if (!TextUtils.isEmpty(((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList()
							.get(0)).getPrice())) {
						// getPrice must be numeric text, because Double.valueOf runs outside the
						// try block; the "0.00" pattern gives two decimals, e.g. "12.5" shows as
						// "12.50".
						double price = Double.valueOf(((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList().get(0)).getPrice());
						DecimalFormat format = new DecimalFormat("0.00");
						listViews.priceText1.setText(format.format(price));
					}

				} else {
					listViews.productLayout1.setVisibility(View.INVISIBLE);
				}
			} else {
				// A position outside the list also leaves the left half invisible.
				listViews.productLayout1.setVisibility(View.INVISIBLE);
			}

			/*
			 * begin 第二个产品信息
			 */
			// 布局中最多允许显示二个商品，此处判断一下。
			if (list != null && position < list.size()) {
				// The right half needs at least two entries, so an item with a single product
				// leaves it INVISIBLE.
				if (((MallInfor) list.get(position)).getmSpecialPageInfoList() != null
						&& ((MallInfor) list.get(position)).getmSpecialPageInfoList().size() >= 2
						&& ((MallInfor) list.get(position)).getmSpecialPageInfoList().get(1) != null) {
					listViews.productLayout2.setVisibility(View.VISIBLE);
					listViews.productImage2.setVisibility(View.VISIBLE);
					listViews.productName2.setText(((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList()
							.get(1)).getProductName());

					// 显示图片
					if (((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList().get(1)).getProductImageVOList().size() > 0
							&& ((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList()
									.get(1)).getProductImageVOList().get(0) != null
							&& !TextUtils.isEmpty(((SpecialPhotoInfoTabVO.ProductImageVO) ((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList()
									.get(1)).getProductImageVOList().get(0)).getImageURL())) {
						image = ((SpecialPhotoInfoTabVO.ProductImageVO) ((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList()
								.get(1)).getProductImageVOList().get(0)).getImageURL();

						if (!TextUtils.isEmpty(image)) {
							// This is the same cache-or-load path as the left half, reporting
							// through the second-product callback.
							if (fragment.bitmapCache.get(image) != null) {
								listViews.productImage2.setBackgroundDrawable(new BitmapDrawable((Bitmap) fragment.bitmapCache.get(image)));
							} else {
								listViews.productImage2.setBackgroundDrawable(null);
								listViews.productImage2.setTag(new Integer(position));
								fragment.imageLoader.loadImage(context, image, 160, 120,position, listViews.productImage2,new MicroMallLayout1SecondImageCallback(this));
							}
						} else {
							listViews.productImage2
									.setBackgroundDrawable(null);
						}
					}

					// 设置货币和计量单位字段文字
					try {
						// The currency and unit text is built from entry 1 with the same rule as
						// the left half.
						if (!TextUtils.isEmpty(((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList()
								.get(1)).getUnit())) {
							listViews.unitText2.setText(AppsUtil.getCurrencySymbol(
									((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList().get(1)).getCurrency(), context)
									+ "/"
									+ UnitUtil.getUnitName(((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList().get(1)).getUnit().toString(),
											((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList().get(1)).getUnit_Text()));
						} else {
							listViews.unitText2.setText(AppsUtil.getCurrencySymbol(((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list
									.get(position)).getmSpecialPageInfoList().get(1)).getCurrency(), context));
						}
					} catch (Exception ex) {

					}

					// 显示价格
					if (!TextUtils.isEmpty(((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList()
							.get(1)).getPrice())) {
						// This uses the same two-decimal format as the first price and has the
						// same need for numeric text.
						double price = Double.valueOf(((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) list.get(position)).getmSpecialPageInfoList().get(1)).getPrice());
						DecimalFormat format = new DecimalFormat("0.00");
						listViews.priceText2.setText(format.format(price));
					}

				} else {
					listViews.productLayout2.setVisibility(View.INVISIBLE);
				}
			} else {
				listViews.productLayout2.setVisibility(View.INVISIBLE);
			}
		}

		return cellView;
	}

}
