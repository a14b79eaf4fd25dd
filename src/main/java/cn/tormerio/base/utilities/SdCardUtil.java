package cn.tormerio.base.utilities;

import android.os.Environment;

/** Whether the external storage, where photos go, can be written. */
public class SdCardUtil {

	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
