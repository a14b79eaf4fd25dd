package cn.tormerio.shell.tabs.micromall.layout1.collect;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.views.AppsRatingView;

/**
 * The views of one favourite row, stored as the row's tag.
 */
final class ViewHolder {
	final CollectAdapter adapter;
	ImageView imageView;
	RelativeLayout cartButton;
	AppsRatingView ratingView;
	TextView nameText, priceText, unitText;

	ViewHolder(CollectAdapter adapter) {
		this.adapter = adapter;
	}
}
