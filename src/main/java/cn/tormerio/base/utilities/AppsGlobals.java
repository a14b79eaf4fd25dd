package cn.tormerio.base.utilities;

import android.content.Context;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * The member's login state (kept as IsLogin in the preferences file loginFile) and the look-ups of
 * the app's tabs.
 */
public class AppsGlobals {

	/** Whether the register page goes back a moment after a registration instead of at once. */
	public static boolean delayPop;

	public static boolean isLogin(Context context) {
		return (Boolean) PreferencesUtil.get(context, "loginFile", "IsLogin", false, PreferencesUtil.BOOLEAN);
	}

	public static void setLogin(boolean login, Context context) {
		PreferencesUtil.put(context, "loginFile", "IsLogin", login, PreferencesUtil.BOOLEAN);
	}

	/** Tells the user to log in and shows the member tab, where the login is. */
	public static void promptLogin(Context context) {
		Toast.makeText(context, R.string.please_login, Toast.LENGTH_SHORT).show();
		AppsFragmentInfo member = getTabInfo(context, "member");
		if (member != null && context instanceof AppsFragmentContainerActivity) {
			((AppsFragmentContainerActivity) context).showTab(member.getCustomizeTabId());
		}
	}

	/** The first tab of this kind (sysTabName: micromall, member, cardno, ...), or null. */
	public static AppsFragmentInfo getTabInfo(Context context, String sysTabName) {
		return AppsDataInfo.getInstance(context).getTab(sysTabName);
	}

	/** The member card tab, or null. */
	public static AppsFragmentInfo getCustomizeTabInfo(Context context) {
		return getTabInfo(context, "cardno");
	}

	/** The tab shown in the tab screen, or null outside it. */
	public static AppsFragmentInfo getCurrentFragmentInfo(Context context) {
		if (context instanceof AppsFragmentContainerActivity) {
			AppsFragmentContainerActivity screen = (AppsFragmentContainerActivity) context;
			return screen.rootFragment == null ? null : screen.rootFragment.fragmentInfo;
		}
		return null;
	}
}
