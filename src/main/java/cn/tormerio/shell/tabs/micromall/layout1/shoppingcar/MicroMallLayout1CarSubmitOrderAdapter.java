/*
 * Binds each cart row to a recycled or newly inflated detail row. The price is formatted with two
 * decimals, the amount follows a times sign, and an image load into the picture view starts only
 * when the row has an image URL.
 */
package cn.tormerio.shell.tabs.micromall.layout1.shoppingcar;

import java.text.DecimalFormat;
import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.utilities.ImageLoader;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * The rows of the confirm-order screen: picture, name, price and amount of each cart row.
 */
public final class MicroMallLayout1CarSubmitOrderAdapter extends AppsBaseAdapter {
	private final ImageLoader imageLoader = new ImageLoader();

	public MicroMallLayout1CarSubmitOrderAdapter(ArrayList<ShoppingCart> carts, Context context) {
		super(carts, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_micromall_layout1_order_detail_view, null);
		}
		ShoppingCart cart = (ShoppingCart) list.get(position);
		((TextView) convertView.findViewById(R.id.micro_mall_order_detail_Title)).setText(cart.getTitle());
		((TextView) convertView.findViewById(R.id.micro_mall_detail_price)).setText("¥" + new DecimalFormat("0.00").format(cart.getPrice()));
		((TextView) convertView.findViewById(R.id.micro_mall_detail_num)).setText("×" + cart.getAmount());
		View image = convertView.findViewById(R.id.micro_mall_order_detail_img);
		// The view is tagged with its position and its old background is cleared before any load
		// starts. A recycled view therefore stops showing the previous row's picture, and a row
		// without an image URL stays blank.
		image.setTag(position);
		image.setBackgroundDrawable(null);
		if (cart.getImageUrl() != null) {
			imageLoader.loadImage(context, cart.getImageUrl(), 130, 130, position, image, null);
		}
		return convertView;
	}
}
