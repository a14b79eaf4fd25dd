package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;

/** The asset decoder and the cache folders under the names the product page uses. */
public class ImageUtil {

	public static Bitmap getAssetBitmap(Context context, String path) {
		return BitmapHelper.getInstance().loadBitmap(context, path);
	}

	public static String getStoragePath(Context context, String folder) {
		return CacheFileUtil.getDirectory(context, folder);
	}
}
