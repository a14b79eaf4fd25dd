package cn.tormerio.base.utilities;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * The images kept on disk: an image loaded from a URL is the file named as the URL's last part in
 * a cache folder (CacheFileUtil), where the share pages look for it.
 */
public class ImageManager {

	private static final ImageManager INSTANCE = new ImageManager();

	public static ImageManager getInstance() {
		return INSTANCE;
	}

	static File cacheFile(Context context, String url, String folder) {
		return new File(CacheFileUtil.getDirectory(context, folder), url.substring(url.lastIndexOf('/') + 1));
	}

	/** The image of the URL kept in the folder, or null. */
	public Bitmap getCacheImage(Context context, String url, String folder) {
		if (TextUtils.isEmpty(url) || !cacheFile(context, url, folder).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(cacheFile(context, url, folder).getPath());
	}

	/** The URL when its image still has to be loaded; null when the folder holds it or there is none. */
	public String load(Context context, String url, String folder) {
		return TextUtils.isEmpty(url) || cacheFile(context, url, folder).exists() ? null : url;
	}

	public Bitmap getInsideImage(Context context, String path) {
		return BitmapHelper.getInstance().loadBitmap(context, path);
	}

	public void saveCacheImage(Context context, Bitmap bitmap, String url, String folder) {
		write(bitmap, cacheFile(context, url, folder));
	}

	/** Writes the bitmap to a file of this name in the cache directory; its path, or null. */
	public static String saveImage(Context context, Bitmap bitmap, String name) {
		File file = new File(context.getCacheDir(), name);
		return write(bitmap, file) ? file.getAbsolutePath() : null;
	}

	static boolean write(Bitmap bitmap, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			return false;
		}
	}
}
