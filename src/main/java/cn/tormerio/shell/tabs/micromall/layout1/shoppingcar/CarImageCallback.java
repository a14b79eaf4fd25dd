package cn.tormerio.shell.tabs.micromall.layout1.shoppingcar;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.ImageLoadCallback;

/**
 * Keeps each loaded cart image, processed, in the adapter's cache under its URL.
 */
final class CarImageCallback implements ImageLoadCallback {
	final MicroMallLayout1CarListAdapter adapter;

	CarImageCallback(MicroMallLayout1CarListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Object obj, String url) {
		if (obj != null) {
			Bitmap bitmap = AppsUtils.processBitmap((Bitmap) obj);
			if (bitmap != null) {
				adapter.imageCache.put(url, bitmap);
			}
		}
	}
}
