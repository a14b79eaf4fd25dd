/*
 * Holds one coupon row's image, title and date views together with the adapter that fills them.
 */
package cn.tormerio.shell.tabs.cardno.layout1.simplecoupon;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one coupon row.
 */
final class ViewHolder {

	final SimpleCouponAdapter adapter;
	ImageView imageView;
	TextView titleView;
	TextView dateView;

	ViewHolder(SimpleCouponAdapter adapter) {
		this.adapter = adapter;
	}
}
