package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.views.AppsRatingView;

/**
 * The views of one product row, stored as the row's tag.
 */
final class ProductViewHolder {
	final ProductListAdapter adapter;
	ImageView imageView;
	RelativeLayout cartLayout;
	AppsRatingView ratingView;
	TextView nameView, priceView, unitView;

	ProductViewHolder(ProductListAdapter adapter) {
		this.adapter = adapter;
	}
}
