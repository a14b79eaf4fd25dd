/*
 * Image-load callback for the order list adapter: a non-null result is cast to Bitmap and
 * processed by AppsUtils.processBitmap, and if that returns a bitmap it is stored in the adapter's
 * imageCache under the URL.
 */
package cn.tormerio.shell.tabs.micromall.layout1.order;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.ImageLoadCallback;

/**图片访问**/
final class OrderImageCallback implements ImageLoadCallback{

	final MicroMallLayout1OrderAdapter adapter;
	OrderImageCallback(MicroMallLayout1OrderAdapter adapter){
		this.adapter = adapter;
	}
	
	/**返回图片**/
	@Override
	public final void onImageLoaded(Object obj, String url) {
		if (obj != null) {
			 Bitmap bitmap =   AppsUtils.processBitmap((Bitmap)obj);
			if (bitmap != null) {
				adapter.imageCache.put(url, bitmap);
			}
		}
	}
}
