/*
 * Receives a loaded image for a row's first product and runs it through AppsUtil.processBitmap. A
 * non-null result is stored in the owning fragment's bitmapCache under its url, where getView
 * finds it the next time it builds that row; a null input or result leaves the cache untouched.
 */
package cn.tormerio.shell.tabs.micromall.layout1;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.ImageLoadCallback;

/*
 * 第一个商品图片回调
 */
final class MicroMallLayout1FirstImageCallback implements
		ImageLoadCallback {

	final MicroMallLayout1Adapter adapter;

	MicroMallLayout1FirstImageCallback(MicroMallLayout1Adapter microMallLayout1Adapter) {
		adapter = microMallLayout1Adapter;
	}

	@Override
	public void onImageLoaded(Object obj, String url) {
		if (obj != null) {
			Bitmap bitmap = (Bitmap) obj;
			Bitmap processed = AppsUtil.processBitmap(bitmap);
			if (processed != null) {
				adapter.fragment.bitmapCache.put(url, processed);
			}
		}
	}

}
