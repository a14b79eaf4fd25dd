package cn.tormerio.base.utilities;

import android.content.Context;

/** Loads a whole image by URL for a listener, as ImageLoader does; loaded images are always kept. */
public class AsyncImageLoader {

	public void loadImage(Context context, String url, ImageLoadListener listener, boolean keep) {
		ImageLoader.load(context, url, 0, 0, 0, null, null, listener);
	}
}
