/*
 * Image-load callback for the order detail adapter: a non-null result is cast to Bitmap and passed
 * through AppsUtils.processBitmap, and a non-null outcome is stored in the adapter's imageCache
 * under its URL for later getView calls.
 */
package cn.tormerio.shell.tabs.micromall.layout1.order;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.ImageLoadCallback;

/**图片访问**/
final class DetailImageCallback implements ImageLoadCallback{

	final MicroMallLayout1OrderDetailAdapter adapter;
	DetailImageCallback(MicroMallLayout1OrderDetailAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(Object obj, String url) {
		if (obj != null) {
			Bitmap bitmap = AppsUtils.processBitmap((Bitmap)obj);
			if (bitmap != null) {
				adapter.imageCache.put(url, bitmap);
			}
		}
	}
}
