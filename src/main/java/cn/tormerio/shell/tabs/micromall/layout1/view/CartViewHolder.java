/*
 * Caches a cart row's title view for reuse by ShoppingCartAdapter.
 */
package cn.tormerio.shell.tabs.micromall.layout1.view;

import android.widget.TextView;

final class CartViewHolder {
	TextView titleView;
	final ShoppingCartAdapter adapter;
	CartViewHolder(ShoppingCartAdapter adapter){
		this.adapter = adapter;
	}
}
