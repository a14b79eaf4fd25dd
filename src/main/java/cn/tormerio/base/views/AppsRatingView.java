package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.tormerio.shell.zhangshangmeibohui.R;

/** Five stars, as many of them full as the rating digit says. */
public class AppsRatingView extends TextView {

	public AppsRatingView(Context context) {
		super(context);
		setTextColor(getResources().getColor(R.color.views_star));
	}

	public AppsRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(getResources().getColor(R.color.views_star));
	}

	/** @param rating a digit, '0' to '5' */
	public void setRating(char rating) {
		int full = Math.max(0, Math.min(5, rating - '0'));
		setText("★★★★★".substring(0, full) + "☆☆☆☆☆".substring(full));
	}
}
