package cn.tormerio.base.utilities;

import java.io.File;

import android.content.Context;

/**
 * The app's cache folders. Callers name a folder as "cachedImages" or as "<package>/cachedImages";
 * both are the folder cachedImages in the app's cache directory.
 */
public class CacheFileUtil {

	/** The path of the folder, made when missing. */
	public static String getDirectory(Context context, String folder) {
		String app = context.getPackageName() + "/";
		File directory = new File(context.getCacheDir(), folder.startsWith(app) ? folder.substring(app.length()) : folder);
		directory.mkdirs();
		return directory.getAbsolutePath();
	}
}
