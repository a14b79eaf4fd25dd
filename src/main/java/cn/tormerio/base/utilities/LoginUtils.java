package cn.tormerio.base.utilities;

import android.content.Context;

/** The login state helpers of AppsGlobals under the names its callers use. */
public class LoginUtils {

	public static boolean isLoggedIn(Context context) {
		return AppsGlobals.isLogin(context);
	}

	public static void showLoginPrompt(Context context) {
		AppsGlobals.promptLogin(context);
	}
}
