/*
 * Receives a loaded image for a row's second product and runs it through AppsUtil.processBitmap. A
 * non-null result goes into the owning fragment's bitmapCache under its url, which getView reads
 * when it next builds that row; a null input or result changes nothing.
 */
package cn.tormerio.shell.tabs.micromall.layout1;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.ImageLoadCallback;

/*
 * 显示商品2的图片回调
 */
final class MicroMallLayout1SecondImageCallback implements
		ImageLoadCallback {

	final MicroMallLayout1Adapter adapter;

	MicroMallLayout1SecondImageCallback(MicroMallLayout1Adapter microMallLayout1Adapter) {
		this.adapter = microMallLayout1Adapter;
	}

	@Override
	public void onImageLoaded(Object obj, String url) {
		if (obj != null) {
			Bitmap bitmap = (Bitmap) obj;
			bitmap = AppsUtil.processBitmap(bitmap);
			if (bitmap != null) {
				adapter.fragment.bitmapCache.put(url, bitmap);
			}
		}
	}

}
