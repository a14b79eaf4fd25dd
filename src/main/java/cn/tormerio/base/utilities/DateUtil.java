package cn.tormerio.base.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the order pages show them. */
public class DateUtil {

	public static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
	}
}
