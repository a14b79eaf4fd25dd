package cn.tormerio.shell.tabs.micromall.layout1.shoppingcar;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one cart row, stored as the row's tag, with the amount watcher bound to it.
 */
final class CarViewHolder {
	final MicroMallLayout1CarListAdapter adapter;
	ImageView imageView;
	RelativeLayout contentLayout;
	TextView nameText, priceText, totalPriceText, totalNumberText;
	EditText numberEdit;
	CarNumberTextWatcher numberWatcher;

	CarViewHolder(MicroMallLayout1CarListAdapter adapter) {
		this.adapter = adapter;
	}
}
