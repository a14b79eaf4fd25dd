package cn.tormerio.base.utilities;

import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the app's own images: drawables, and files of the assets named by paths such as
 * "assets/projectinfo/www/css/x.png". An image that is absent gives null.
 */
public class BitmapHelper {

	private static final BitmapHelper INSTANCE = new BitmapHelper();

	public static BitmapHelper getInstance() {
		return INSTANCE;
	}

	public Bitmap decodeResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public Bitmap loadBitmap(Context context, String path) {
		String asset = path.startsWith("assets/") ? path.substring("assets/".length()) : path;
		try {
			InputStream in = context.getAssets().open(asset);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
