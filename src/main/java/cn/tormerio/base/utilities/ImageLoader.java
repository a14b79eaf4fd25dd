package cn.tormerio.base.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;

/**
 * Loads images by URL off the main thread: from memory, else from the cachedImages folder, else
 * from the network into that folder. An image is scaled down to fit the size asked (0 keeps it
 * whole) and its corners rounded when a radius is given. On the main thread it becomes the
 * background of the view when the view's tag still names the request (the row position, or the
 * URL), and then goes to the listener (null when it could not be had).
 */
public class ImageLoader {

	static final String FOLDER = "cachedImages";
	static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	public ImageLoader() {
	}

	public void loadImage(Context context, String url, int width, int height, int position, View view, ImageLoadListener listener) {
		load(context, url, width, height, 0, view, position, listener);
	}

	public void loadImage(Context context, String url, int width, int height, int position, View view, int cornerRadius, ImageLoadListener listener) {
		load(context, url, width, height, cornerRadius, view, position, listener);
	}

	/** Shows the image in the view, whose tag the caller set to the URL. */
	public void displayImage(Context context, String url, View view) {
		load(context, url, 0, 0, 0, view, url, null);
	}

	static void load(final Context context, final String url, final int width, final int height, final int cornerRadius,
			final View view, final Object tag, final ImageLoadListener listener) {
		final String key = url + "#" + width + "x" + height + "r" + cornerRadius;
		Bitmap kept = MEMORY.get(key);
		if (kept != null) {
			deliver(kept, url, view, tag, listener);
			return;
		}
		final Context app = context.getApplicationContext();
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			public void run() {
				Bitmap loaded = fetch(app, url, width, height);
				if (loaded != null && cornerRadius > 0) {
					loaded = BitmapUtils.transform(loaded, cornerRadius);
				}
				if (loaded != null) {
					MEMORY.put(key, loaded);
				}
				final Bitmap bitmap = loaded;
				main.post(new Runnable() {
					public void run() {
						deliver(bitmap, url, view, tag, listener);
					}
				});
			}
		});
	}

	static void deliver(Bitmap bitmap, String url, View view, Object tag, ImageLoadListener listener) {
		if (bitmap != null && view != null && tag != null && tag.equals(view.getTag())) {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
		if (listener != null) {
			listener.onImageLoaded(bitmap, url);
		}
	}

	/** The image from the cachedImages folder, downloaded there first when missing; null when none. */
	static Bitmap fetch(Context context, String url, int width, int height) {
		File file = ImageManager.cacheFile(context, url, FOLDER);
		if (!file.exists()) {
			byte[] data = HttpRequester.download(url, null);
			if (data == null) {
				return null;
			}
			try {
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			} catch (Exception e) {
				return null;
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap == null || width <= 0 || height <= 0 || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
			return bitmap;
		}
		float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
