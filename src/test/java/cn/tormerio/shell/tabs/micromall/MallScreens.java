package cn.tormerio.shell.tabs.micromall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsTestCase;
import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.shell.tabs.micromall.layout1.MicroMallLayout1Fragment;
import cn.tormerio.shell.tabs.micromall.layout1.order.MicroMallLayout1OrderFragment;
import cn.tormerio.shell.zhangshangmeibohui.R;
import shopserver.ShopServer;

/** What the micro-mall tests share: the app on a fresh shop, the page on top, rows and dialogs. */
class MallScreens extends AppsTestCase {
	AppsFragmentContainerActivity tabs;

	/** A page opened within the micro-mall tab knows the tab's id, name and layout. */
	static void assertInTheMallTab(AppsFragment page) {
		assertEquals("301", page.fragmentInfo.getCustomizeTabId());
		assertEquals("micromall", page.fragmentInfo.getSysTabName());
		assertEquals("layout1", page.fragmentInfo.getLayout());
	}

	/** How many pre-draw listeners the window of this view runs on each draw. */
	static int preDrawListeners(View view) {
		Object listeners = ReflectionHelpers.getField(view.getViewTreeObserver(), "mOnPreDrawListeners");
		return ReflectionHelpers.<Integer>callInstanceMethod(listeners, "size");
	}

	AppsFragmentContainerActivity launch() {
		ShopServer.startForApp();
		ShopServer.reset();
		tabs = AppsTestSupport.launch();
		return tabs;
	}

	void login() {
		PreferencesUtil.put(tabs, "loginFile", "IsLogin", true, PreferencesUtil.BOOLEAN);
		PreferencesUtil.put(tabs, "loginFile", "memberId", "1", PreferencesUtil.STRING);
	}

	/** Waits until the page on top is of this class, and returns it. */
	<T extends AppsFragment> T top(final Class<T> type) {
		AppsTestSupport.waitFor(() -> type.isInstance(tabs.GetCurrentFragment()) && tabs.GetCurrentFragment().isResumed());
		return type.cast(tabs.GetCurrentFragment());
	}

	@SuppressWarnings("unchecked")
	static <V extends View> V view(AppsFragment page, int id) {
		return (V) page.getView().findViewById(id);
	}

	/** Waits until the list holds this many rows of data. */
	static void rows(final ListView list, final int count) {
		AppsTestSupport.waitFor(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
	}

	/** The view of a row of data, made by the list's own adapter. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	/** The list's last footer view. */
	static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	static void tapRow(ListView list, int position) {
		list.performItemClick(row(list, position), position + list.getHeaderViewsCount(), 0);
		ShadowLooper.idleMainLooper();
	}

	static void tap(View view) {
		assertTrue(view.performClick());
		ShadowLooper.idleMainLooper();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Waits for a dialog showing this text, and returns it. */
	static Dialog dialog(final String text) {
		AppsTestSupport.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
		});
		return ShadowDialog.getLatestDialog();
	}

	static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Launches the app logged in as this member and opens the orders from the home page. */
	MicroMallLayout1OrderFragment ordersOf(String memberId) {
		launch();
		login();
		PreferencesUtil.put(tabs, "loginFile", "memberId", memberId, PreferencesUtil.STRING);
		ListView home = view(top(MicroMallLayout1Fragment.class), R.id.listView);
		rows(home, 3);
		tap(row(home, 0).findViewById(R.id.rl_order));
		return top(MicroMallLayout1OrderFragment.class);
	}
}
