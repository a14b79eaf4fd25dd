/*
 * Shows each ShoppingCart entry of the list as one cart row with title, unit price, quantity
 * field, quantity label and picture. A row's views are inflated once, kept in a CarViewHolder
 * stored as the view tag, and reused on later binds. Each bind swaps in a quantity watcher and
 * click and long-click listeners tied to the current holder and position. Pictures come from the
 * URL-keyed imageCache when present, otherwise through ImageLoader with a CarImageCallback.
 */
package cn.tormerio.shell.tabs.micromall.layout1.shoppingcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车适配器
 */
public final class MicroMallLayout1CarListAdapter extends AppsBaseAdapter {
	private ImageLoader imageLoader = new ImageLoader();
	/**
	 * Maps an image URL to a Bitmap; a non-null entry is drawn at once in getView and no load is
	 * requested.
	 */
	HashMap imageCache = new HashMap();
	final MicroMallLayout1CarFragment fragment;

	public MicroMallLayout1CarListAdapter(MicroMallLayout1CarFragment fragment,ArrayList items,Context context) {
		super(items, context);
		this.fragment = fragment;
	}

	@SuppressLint("UseValueOf")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CarViewHolder holder = null;
		// Only a fresh row inflates the layout and looks up its views; a recycled row takes the
		// same holder back from its tag.
		if (convertView == null) {
			holder = new CarViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tabs_micromall_layout1_care_view, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content);
			holder.nameText = (TextView) convertView.findViewById(R.id.textview_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.numberEdit = (EditText) convertView.findViewById(R.id.number);
			holder.totalPriceText = (TextView) convertView.findViewById(R.id.total_price);
			holder.totalNumberText = (TextView) convertView.findViewById(R.id.total_number);
			convertView.setTag(holder);
		} else {
			holder = (CarViewHolder) convertView.getTag();
		}
		// A recycled row drops the watcher of the row it showed before.
		holder.numberEdit.removeTextChangedListener(holder.numberWatcher);
		// The watcher gets the holder and the current position, so quantity edits go to the entry
		// this row now shows, not to an earlier one.
		holder.numberWatcher = new CarNumberTextWatcher(this, holder, position);
		holder.numberEdit.addTextChangedListener(holder.numberWatcher);
		ShoppingCart product = (ShoppingCart) list.get(position);
		holder.nameText.setText(product.getTitle());
		// "0.00" always gives two decimals, e.g. a price of 12.5 is shown as ¥12.50.
		DecimalFormat format = new DecimalFormat("0.00");
		holder.priceText.setText("¥" + format.format((product.getPrice())));

		// 设置输入框数据
		if (((ShoppingCart) list.get(position)).getAmount() <= 0) {
			((ShoppingCart) list.get(position)).setAmount(1);
		}
		// Amounts of zero or less were raised to 1 in the list entry itself just above. The new
		// watcher is already attached, so this setText also runs its callbacks.
		holder.numberEdit.setText(String
				.valueOf(((ShoppingCart) list.get(position)).getAmount()));
		// 总数量
		holder.totalNumberText.setText(String.valueOf(product.getAmount()));
		// 图片
		final String url = product.getImageUrl();

		if (!TextUtils.isEmpty(url)) {
			if (!TextUtils.isEmpty(url)) {
				// A cache hit is cast to Bitmap and wrapped in a BitmapDrawable for the
				// background.
				if (imageCache.get(url) != null) {
					holder.imageView.setBackgroundDrawable(new BitmapDrawable(
							(Bitmap) imageCache.get(url)));
				} else {
					// Cache miss: the position goes into the view's tag and the image is requested
					// at 160×120 for this row; until it comes the row shows none.
					holder.imageView.setBackgroundDrawable(null);
					holder.imageView.setTag(new Integer(position));
					imageLoader.loadImage(context, url, 160, 120, position,
							holder.imageView,
							new CarImageCallback(this)
							);
				}
			}
		} else {
			// No URL clears the background, so a recycled row does not keep the picture of the
			// item it showed before.
			holder.imageView.setBackgroundDrawable(null);
		}
		// Both listeners are rebuilt on every bind so the position they carry matches this row's
		// current item.
		holder.contentLayout.setOnClickListener(new CarItemClickListener(this,
				position));
		holder.contentLayout.setOnLongClickListener(new CarItemLongClickListener(this,
				position));
		return convertView;
	}

}
