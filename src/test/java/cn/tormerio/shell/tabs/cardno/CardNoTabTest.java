package cn.tormerio.shell.tabs.cardno;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.shell.tabs.cardno.layout1.CardNoLayout1Fragment;
import cn.tormerio.shell.tabs.cardno.layout1.CardNoLayout1FragmentVipDesc;
import cn.tormerio.shell.tabs.cardno.layout1.company.CardNoLayout1CompanyFragment;
import cn.tormerio.shell.tabs.cardno.layout1.integration.*;
import cn.tormerio.shell.zhangshangmeibohui.R;
import shopserver.ShopServer;

/** The member card tab, from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CardNoTabTest {

	AppsFragmentContainerActivity tabs;

	@Before
	public void launchOnTheCardTab() {
		ShopServer.reset();
		tabs = AppsTestSupport.launch();
		tabs.showTab("303");
		AppsTestSupport.waitFor(() -> tabs.rootFragment instanceof CardNoLayout1Fragment && tabs.rootFragment.getView() != null);
	}

	AppsFragment top() {
		return tabs.GetCurrentFragment();
	}

	<T extends AppsFragment> T page(Class<T> type) {
		AppsTestSupport.waitFor(() -> type.isInstance(top()) && top().getView() != null && top().isResumed());
		return type.cast(top());
	}

	View view(int id) {
		return top().getView().findViewById(id);
	}

	void tap(int id) {
		assertTrue(view(id).performClick());
		ShadowLooper.idleMainLooper();
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	void waitText(int id, String part) {
		AppsTestSupport.waitFor(() -> text(id).contains(part));
	}

	void back() {
		tabs.onBackPressed();
		ShadowLooper.idleMainLooper();
	}

	String web(int id) {
		AppsTestSupport.waitFor(() -> shadowOf((WebView) view(id)).getLastLoadDataWithBaseURL() != null);
		return shadowOf((WebView) view(id)).getLastLoadDataWithBaseURL().data;
	}

	/** Logs member 1 in, as the member tab leaves it, and opens a page as the member account page does. */
	<T extends AppsFragment> T openAsMember(Class<T> type, Bundle arguments) throws Exception {
		PreferencesUtil.put(tabs, "loginFile", "memberId", "1", 5);
		AppsRootFragment root = tabs.rootFragment;
		AppsFragment fragment = type.getConstructor(AppsRootFragment.class, int.class).newInstance(root, 0);
		fragment.setArguments(arguments);
		root.pushNext(fragment, true);
		return page(type);
	}

	int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	String dialogMessage() {
		AppsTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppsDialog && ShadowDialog.getLatestDialog().isShowing());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_message)).getText().toString();
	}

	void closeDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.base_dialog_confirm).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cardHomeShowsTheServersCardAndOpensItsEntries() {
		waitText(R.id.tv_car_no_name, "青禾生活馆");
		View card = view(R.id.car_nobg_image);
		AppsTestSupport.waitFor(() -> card.getBackground() != null);
		tap(R.id.car_no_vip_desc);
		page(CardNoLayout1FragmentVipDesc.class);
		assertTrue(web(R.id.vip_webview).contains("100 积分兑换 1 元"));
		back();
		page(CardNoLayout1Fragment.class);
		tap(R.id.car_no_vip_arees);
		page(CardNoLayout1CompanyFragment.class);
	}
}
