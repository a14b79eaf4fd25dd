/*
 * Backs the favourites list, where each row shows a stored ShoppingCart record's image, rating,
 * price, unit and title. The row's cart button copies that record into the cart table. The
 * constructor opens a DatabaseHelper and fetches the shopping-cart Dao, which addToCart later
 * queries and writes through. getView binds each row and attaches a fresh CartClickListener that
 * calls back into addToCart. Images come from bitmapCache when the URL is present there; otherwise
 * they are requested from ImageLoader with a BitmapCacheListener.
 */
package cn.tormerio.shell.tabs.micromall.layout1.collect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.base.utilities.CurrencyUtil;
import cn.tormerio.base.utilities.FormatUtil;
import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.shell.zhangshangmeibohui.R;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CollectAdapter extends AppsBaseAdapter {
	private ImageLoader imageLoader = new ImageLoader();
	private ShoppingCart current;
	/**
	 * Keyed by image URL. getView only reads it, checking a URL before it starts a load.
	 */
	HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	DatabaseHelper databaseHelper;
	/**
	 * Set once in the constructor and used by every addToCart call. It stays null if the
	 * constructor fails to get the Dao.
	 */
	private Dao dao = null;

	// 根据recordId判断是否已在购物车中，不存在则加入；返回2表示已加入，1表示已存在或失败
	public final int addToCart(ShoppingCart mShoppingCart) {
		try {
			if (mShoppingCart != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("recordId", mShoppingCart.getRecordId());
				// Type 2 marks cart rows, while the favourites screen queries type 1. So the same
				// recordId can exist once as a favourite and once in the cart.
				map.put("type", 2);
				// The duplicate check uses only recordId and type. For example, a second tap on
				// the same product finds the row made by the first tap and returns 1 without
				// writing.
				List<ShoppingCart> list = dao.queryForFieldValues(map);
				if (list != null && list.size() > 0) {
					return 1; // 该查询下存在
				}
				// A new entity is built instead of saving the passed one, so the favourite row
				// itself is not changed. Empty product code, image URL and rating are skipped, so
				// those fields stay unset on the new row.
				ShoppingCart shoppingCart = new ShoppingCart();
				// 设置价格，不设置则数据库的price = null
				if (mShoppingCart.getPrice() != 0) {
					shoppingCart.setPrice(mShoppingCart.getPrice());
				}
				shoppingCart.setType(2);
				if (!TextUtils.isEmpty(mShoppingCart.getProductCode())) {
					shoppingCart.setProductCode(mShoppingCart.getProductCode());
				}
				shoppingCart.setTitle(mShoppingCart.getTitle());
				if (!TextUtils.isEmpty(mShoppingCart.getImageUrl())) {
					shoppingCart.setImageUrl(mShoppingCart.getImageUrl());
				}
				if (!TextUtils.isEmpty(mShoppingCart.getRating())) {
					shoppingCart.setRating(mShoppingCart.getRating());
				}
				shoppingCart.setRecordId(mShoppingCart.getRecordId());
				// dao.create returns the number of rows inserted. Zero is reported as 1, the same
				// as a duplicate.
				int addedLines = dao.create(shoppingCart);
				if (addedLines > 0) {
					return 2;
				} else {
					return 1;
				}
			}
			return 1;
		} catch (SQLException e) {
			e.printStackTrace();
			return 1;
		}

	}

	public CollectAdapter(List<ShoppingCart> dataList, Context context) {
		super(dataList, context);
		databaseHelper = new DatabaseHelper(
				context);
		// 获取数据库Dao
		try {
			// If this fails, the exception is only printed and the adapter is still built.
			dao = databaseHelper.getShoppingCartDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Each row is inflated once and its child views are cached in a ViewHolder on the tag.
		// Recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater
					.inflate(
							R.layout.adapter_tabs_micromall_layout1_products_cell_list_view,
							null);
			// 商品图片
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			// 添加到购物车按钮
			holder.cartButton = (RelativeLayout) convertView
					.findViewById(R.id.shoping_car);
			// 星星评级
			holder.ratingView = (AppsRatingView) convertView
					.findViewById(R.id.rating_view);
			// 商品名称
			holder.nameText = (TextView) convertView
					.findViewById(R.id.textview_name);
			// 价钱
			holder.priceText = (TextView) convertView
					.findViewById(R.id.textview_price);
			// 星星评级
			holder.ratingView = (AppsRatingView) convertView
					.findViewById(R.id.rating_view);
			// 单位
			holder.unitText = (TextView) convertView
					.findViewById(R.id.textview_unit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// current is a field but is read only within this call.
		current = (ShoppingCart) this.list.get(position);
		// Set on every bind, not only on inflate, because a recycled row may now show a different
		// position.
		holder.cartButton.setOnClickListener(new CartClickListener(this, position));
		// 加载图片
		if (current != null) {
			// 获取URLPATH
			final String path = current.getImageUrl();
			if (!TextUtils.isEmpty(path)) {
				// 解决adapter异步加载图片，导致图像显示不匹配的问题
				if (bitmapCache.get(path) != null) {
					// On a cache hit the bitmap is drawn at once and no load is started.
					holder.imageView
							.setBackgroundDrawable(new BitmapDrawable(
									bitmapCache.get(path)));
				} else {
					// 使图像保持同步
					holder.imageView.setBackgroundDrawable(null);
					// The background was cleared first so a recycled row does not show the
					// previous item's image. The tag records which position the view now belongs
					// to while the load below runs.
					holder.imageView.setTag(new Integer(position));
					imageLoader.loadImage(context, path, 160, 120,
							position, holder.imageView, new BitmapCacheListener(this));
				}
			} else {
				// With no URL the background is cleared as well, so the previous row's image does
				// not remain.
				holder.imageView.setBackgroundDrawable(null);
			}
			// 设置评级
			if (current.getRating() != null)
				holder.ratingView.setRating((current.getRating().charAt(0)));
			// Formats to two decimals, e.g. 12.5 shows as ¥12.50. A price of 0 shows no text.
			if (current.getPrice() != 0) {
				// 设置价格
				double price = Double.valueOf(current.getPrice());
				DecimalFormat df = new DecimalFormat("0.00");
				String priceString = df.format(price);
				holder.priceText.setText("¥" + priceString);
			} else {
				// Cleared explicitly so a recycled row does not keep the previous row's price.
				holder.priceText.setText("");
			}
			// 设置单位
			if (current.getUnit() != null)
				holder.unitText.setText(CurrencyUtil.getCurrencySymbol(current.getCurrency(), context)
						+ "/"
						+ FormatUtil.formatUnit(current.getUnit()
								.toString(), current.getUnit_text()));
			// 设置商品名称
			holder.nameText.setText(current.getTitle());
		}
		return convertView;
	}

}
