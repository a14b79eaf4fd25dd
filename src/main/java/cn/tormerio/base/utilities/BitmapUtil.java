package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;

/** BitmapHelper's drawable decoder under the name the member page uses. */
public class BitmapUtil {

	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapHelper.getInstance().decodeResource(context, resId);
	}
}
