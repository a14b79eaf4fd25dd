/*
 * Receives finished image loads for SimpleCouponAdapter and stores the converted bitmap in the
 * adapter's bitmapCache under the image URL. A null input or a null conversion stores nothing, so
 * the next bind loads the image again.
 */
package cn.tormerio.shell.tabs.cardno.layout1.simplecoupon;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.ImageLoadCallback;

/**
 * 图片缓存回调类。
 */
final class ImageCacheCallback implements ImageLoadCallback {

	final SimpleCouponAdapter adapter;

	ImageCacheCallback(SimpleCouponAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Object bitmapObj, String imageURLString) {
		if (bitmapObj != null) {
			Bitmap converted = AppsUtil.convertBitmap((Bitmap) bitmapObj);
			if (converted != null) {
				adapter.bitmapCache.put(imageURLString, converted);
			}
		}
	}
}
