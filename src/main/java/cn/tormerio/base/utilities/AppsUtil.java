package cn.tormerio.base.utilities;

import org.json.JSONObject;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Patterns;
import android.widget.Toast;

import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.zhangshangmeibohui.R;

/** The login and tab helpers of AppsGlobals under the name the card, micro-mall and register pages use, with their other helpers. */
public class AppsUtil extends AppsGlobals {

	public static String getString(Context context, int resId) {
		return AppsResourceUtil.getString(context, resId);
	}

	public static void hideSoftInput(Context context, IBinder windowToken) {
		CommonUtils.hideSoftInput(context, windowToken);
	}

	public static int textLength(String text) {
		return StringUtil.getWidth(text);
	}

	public static int displayLength(String text) {
		return StringUtil.getWidth(text);
	}

	public static boolean isEmail(String text) {
		return Patterns.EMAIL_ADDRESS.matcher(text).matches();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public static void showNetworkUnavailable(Context context) {
		Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
	}

	public static String getCurrencySymbol(String currency, Context context) {
		return CurrencyUtil.getCurrencySymbol(currency, context);
	}

	/**
	 * The bitmap as a list keeps it: ImageLoader already scaled it for the row, so it is kept as it
	 * is and a row bound again shows what the first load showed.
	 */
	public static Bitmap processBitmap(Bitmap bitmap) {
		return bitmap;
	}

	public static Bitmap convertBitmap(Bitmap bitmap) {
		return processBitmap(bitmap);
	}

	public static JSONObject parseJson(String text) {
		return JsonUtil.parseJSONObject(text);
	}

	public static JSONObject parseJSONObject(String text) {
		return JsonUtil.parseJSONObject(text);
	}

	public static JSONObject toJSONObject(String text) {
		return JsonUtil.parseJSONObject(text);
	}

	public static void toLogin(Context context) {
		AppsGlobals.promptLogin(context);
	}

	public static AppsFragmentInfo getCurrentTabInfo(Context context) {
		return AppsGlobals.getCurrentFragmentInfo(context);
	}

	public static AppsFragmentInfo getFragmentInfo(Context context) {
		return AppsGlobals.getCurrentFragmentInfo(context);
	}
}
