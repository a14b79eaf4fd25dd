package cn.tormerio.shell.tabs.micromall.layout1.order;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one product row of the order detail, stored as the row's tag.
 */
final class OrderDetailViewHolder {
	final MicroMallLayout1OrderDetailAdapter adapter;
	ImageView imageView;
	TextView titleView, priceView, numView;

	OrderDetailViewHolder(MicroMallLayout1OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
