package cn.tormerio.base.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Names a new photo by the time it is taken. */
public class PhotoFileNameUtil {

	public static String newPhotoFileName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
	}
}
