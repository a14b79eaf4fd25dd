/*
 * Binds a list of Integral coupons to rows, each showing a thumbnail, title and end date.
 * Thumbnails are looked up by picture URL in bitmapCache first. On a miss, ImageLoader is asked
 * for the image and ImageCacheCallback stores the converted bitmap back into the cache. Rows are
 * recycled, so every bind sets or clears each field to avoid showing data from an earlier coupon.
 */
package cn.tormerio.shell.tabs.cardno.layout1.simplecoupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.AppsListAdapter;
import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.base.vo.nh.Integral;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.HashMap;
import java.util.List;

/**
 * 简洁优惠券的二级页面的Adapter
 */
public final class SimpleCouponAdapter extends AppsListAdapter {

	/**
	 * Bitmaps keyed by picture URL; ImageCacheCallback fills it after a load, and getView reads it
	 * before asking the loader.
	 */
	HashMap bitmapCache = new HashMap();

	private ImageLoader imageLoader;

	/**
	 * 构造器
	 * 
	 * @param list
	 * @param context
	 */
	public SimpleCouponAdapter(List list, Context context) {
		super(list, context);
		imageLoader = new ImageLoader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are inflated once and then reused; the ViewHolder kept in the tag saves repeated
		// findViewById calls.
		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tabs_cardno_layout1_simplecoupon_view, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.textview_title);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.textview_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every list item must be an Integral, or this cast fails.
		Integral integral = (Integral) list.get(position);

		String imageUrl = null;
		if (integral.getmSimpleCouponVO() != null
				&& !TextUtils.isEmpty(integral.getmSimpleCouponVO().getPicture1())) {
			imageUrl = integral.getmSimpleCouponVO().getPicture1();
		}

		if (!TextUtils.isEmpty(imageUrl)) {
			if (bitmapCache.get(imageUrl) != null) {
				Bitmap bm = (Bitmap) bitmapCache.get(imageUrl);
				// A cached bitmap is set as the background directly, and no load is started.
				viewHolder.imageView.setBackgroundDrawable(new BitmapDrawable(bm));
			} else {
				viewHolder.imageView.setTag(new Integer(position));
				// Asks for a 160 by 120 load, tagging the view with its row position and passing
				// that same position to the loader. ImageCacheCallback stores the result, so later
				// binds of this URL skip the loader.
				imageLoader.loadImage(context, imageUrl, 160, 120,
						position, viewHolder.imageView, new ImageCacheCallback(this));
			}
		} else {
			// Cleared so a recycled row doesn't keep an earlier coupon's thumbnail.
			viewHolder.imageView.setBackgroundDrawable(null);
		}

		if (integral.getmSimpleCouponVO() != null) {
			viewHolder.titleView.setText(integral.getmSimpleCouponVO().getTitle());
			viewHolder.dateView.setText(integral.getmSimpleCouponVO().getCouponEndDate());
		} else {
			// Cleared so a recycled row does not keep another coupon's title and date.
			viewHolder.titleView.setText("");
			viewHolder.dateView.setText("");
		}
		return convertView;
	}
}
