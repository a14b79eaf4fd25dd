/*
 * Receives a loaded thumbnail, transforms it with BitmapUtils using 5, and stores the result in
 * the list adapter's imageCache under its URL.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.BitmapUtils;
import cn.tormerio.base.utilities.ImageLoadCallback;

final class CompanyImageLoadCallback implements ImageLoadCallback {
	final CardNoLayout1CompanyListAdapter adapter;

	CompanyImageLoadCallback(CardNoLayout1CompanyListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Object bitmap, String imageUrl) {
		// A null bitmap or a null transform result leaves the cache unchanged, so the row starts a
		// new load each time it is rebuilt.
		if (bitmap != null) {
			bitmap = BitmapUtils.transform((Bitmap) bitmap, 5);
			if (bitmap != null) {
				adapter.imageCache.put(imageUrl, bitmap);
			}
		}
	}
}
