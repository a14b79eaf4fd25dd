/*
 * Holds a list row's child views, looked up once at inflation, plus the status text's initial
 * colours so that a recycled row can restore them.
 */
package cn.tormerio.shell.tabs.micromall.layout1.order;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

final class OrderViewHolder {
	final MicroMallLayout1OrderAdapter adapter;
	TextView timeView;
	TextView statusView;
	ColorStateList statusColors;
	ImageView imageView;
	TextView nameView;
	TextView priceView;
	TextView numView;
	TextView totalPriceView;
	TextView totalNumView;

	OrderViewHolder(MicroMallLayout1OrderAdapter adapter) {
		this.adapter = adapter;
	}
}
