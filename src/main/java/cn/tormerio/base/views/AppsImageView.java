package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.HashMap;

import cn.tormerio.base.utilities.ImageLoadListener;
import cn.tormerio.base.utilities.ImageLoader;

/**
 * An image view that shows the picture at a URL, loaded by the framework's ImageLoader and kept in
 * the caller's map (URL to bitmap) so that a view made again shows it at once.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class AppsImageView extends ImageView {

	private String url;

	public AppsImageView(Context context) {
		super(context);
	}

	public AppsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadImage(String url, int index, final HashMap cache) {
		this.url = url;
		Object kept = cache == null ? null : cache.get(url);
		if (kept instanceof Bitmap && !((Bitmap) kept).isRecycled()) {
			showBitmap((Bitmap) kept);
			return;
		}
		new ImageLoader().loadImage(getContext(), url, 0, 0, index, null, new ImageLoadListener() {
			@Override
			public void onImageLoaded(Object bitmap, String loadedUrl) {
				if (bitmap instanceof Bitmap && loadedUrl.equals(AppsImageView.this.url)) {
					if (cache != null) {
						cache.put(loadedUrl, bitmap);
					}
					showBitmap((Bitmap) bitmap);
				}
			}
		});
	}

	public void setImageUrl(String url, int index, HashMap cache) {
		loadImage(url, index, cache);
	}

	protected void showBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}
}
