/*
 * Robolectric tests of member card tab "303", run against the ShopServer, which is reset before
 * each test. Helpers work on the top fragment: page waits until a page of a given type is resumed
 * with a view, and tap clicks a view and then idles the main looper so posted work runs.
 * openAsMember writes member 1 into preferences and pushes a page the way the account page does.
 * Within a test, server state carries from step to step: the score starts at 400, each exchange
 * lowers it, and a sign-in raises it by 10. tabsLoading treats any showing dialog as a load in
 * progress, which lets tests wait for replies.
 */
package cn.tormerio.shell.tabs.cardno;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsShareListener;
import cn.tormerio.base.AppsTestCase;
import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.ShareDialog;
import cn.tormerio.shell.tabs.cardno.layout1.CardNoLayout1Fragment;
import cn.tormerio.shell.tabs.cardno.layout1.CardNoLayout1FragmentVipDesc;
import cn.tormerio.shell.tabs.cardno.layout1.company.*;
import cn.tormerio.shell.tabs.cardno.layout1.simplecoupon.*;
import cn.tormerio.shell.tabs.cardno.layout1.integration.*;
import cn.tormerio.shell.zhangshangmeibohui.R;
import shopserver.ShopServer;

/** The member card tab, from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CardNoTabTest extends AppsTestCase {

	AppsFragmentContainerActivity tabs;

	@Before
	public void launchOnTheCardTab() {
		// Resetting the server gives every test the same starting data, such as a score of 400.
		ShopServer.reset();
		tabs = AppsTestSupport.launch();
		tabs.showTab("303");
		AppsTestSupport.waitFor(() -> tabs.rootFragment instanceof CardNoLayout1Fragment && tabs.rootFragment.getView() != null);
	}

	AppsFragment top() {
		return tabs.GetCurrentFragment();
	}

	<T extends AppsFragment> T page(Class<T> type) {
		// All three conditions are needed so that view lookups work and the page has finished
		// resuming before a test uses it.
		AppsTestSupport.waitFor(() -> type.isInstance(top()) && top().getView() != null && top().isResumed());
		return type.cast(top());
	}

	View view(int id) {
		return top().getView().findViewById(id);
	}

	void tap(int id) {
		// performClick returns true only when a click listener ran, so this also checks that the
		// view is wired.
		assertTrue(view(id).performClick());
		ShadowLooper.idleMainLooper();
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	void waitText(int id, String part) {
		// contains is used because a text view may show a prefix or suffix around the value.
		AppsTestSupport.waitFor(() -> text(id).contains(part));
	}

	/** The text once the page has filled it in: a rebuilt view shows nothing until then. */
	String shown(int id) {
		AppsTestSupport.waitFor(() -> !text(id).isEmpty());
		return text(id);
	}

	void back() {
		tabs.onBackPressed();
		ShadowLooper.idleMainLooper();
	}

	String web(int id) {
		// The WebView shadow records the last loadDataWithBaseURL call; the wait ends once the
		// page has loaded its HTML.
		AppsTestSupport.waitFor(() -> shadowOf((WebView) view(id)).getLastLoadDataWithBaseURL() != null);
		return shadowOf((WebView) view(id)).getLastLoadDataWithBaseURL().data;
	}

	/** Logs member 1 in, as the member tab leaves it, and opens a page as the member account page does. */
	<T extends AppsFragment> T openAsMember(Class<T> type, Bundle arguments) throws Exception {
		// Member id "1" is written to the "loginFile" preferences, where the pages read the
		// logged-in member.
		PreferencesUtil.put(tabs, "loginFile", "memberId", "1", PreferencesUtil.STRING);
		AppsRootFragment root = tabs.rootFragment;
		// The page is made by reflection, so it must have a public constructor taking an
		// AppsRootFragment and an int; 0 is passed as the int.
		AppsFragment fragment = type.getConstructor(AppsRootFragment.class, int.class).newInstance(root, 0);
		fragment.setArguments(arguments);
		root.pushNext(fragment, true);
		return page(type);
	}

	int rows(ListView list) {
		// Header and footer views are excluded: for example, an adapter count of 6 with one header
		// and one footer gives 4 rows. A list with no adapter yet counts as 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	String dialogMessage() {
		// The wait is for an AppsDialog that is showing, so an older dialog or one already closed
		// is not read.
		AppsTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppsDialog && ShadowDialog.getLatestDialog().isShowing());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_message)).getText().toString();
	}

	void closeDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.base_dialog_confirm).performClick();
		ShadowLooper.idleMainLooper();
		// Pressing confirm must close the dialog.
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

	@Test
	public void preDepositShowsBalanceRecordsRulesAndTheRechargePrompt() throws Exception {
		// The two exchanges happen first, so the deposit page has records to list.
		exchangeTwice();
		openAsMember(CardNoLayout1FragmentCodePre.class, new Bundle());
		waitText(R.id.car_no_code_use, "83.0");
		ListView list = (ListView) view(R.id.car_no_code_integration_listView_pre);
		AppsTestSupport.waitFor(() -> rows(list) == 4);
		// Clicking the last adapter position, the footer, loads the next page, so the rows go from
		// 4 to 5.
		list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
		AppsTestSupport.waitFor(() -> rows(list) == 5);
		tap(R.id.car_no_recharge);
		assertEquals("充值功能暂不支持", dialogMessage());
		closeDialog();
		tap(R.id.micro_mall_member_layout1_vip_adress);
		page(CardNoLayout1FragmentRules.class);
		assertTrue(web(R.id.rules_webview).contains("不可提现"));
	}

	@Test
	public void couponsAreListedByTabSharedAndUsedWithConfirm() throws Exception {
		openAsMember(CardNoLayout1FragmentSimpleCoupon.class, new Bundle());
		ListView list = (ListView) view(R.id.level2_layout4_listView);
		AppsTestSupport.waitFor(() -> rows(list) == 2);
		// Tapping the other coupon tab shows one row, and going back shows two again.
		tap(R.id.unuserable);
		AppsTestSupport.waitFor(() -> rows(list) == 1);
		tap(R.id.usereable);
		AppsTestSupport.waitFor(() -> rows(list) == 2);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		page(CardNoLayout1FragmentSimpleCouponDetail.class);
		waitText(R.id.title_show, "满 200 减 30 优惠券");
		assertEquals(tabs.getString(R.string.integral_user), text(R.id.level2_layout4_textview_user_status));
		((AppsShareListener) top()).appsFragmentgetShareBt();
		Intent chooser = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT, and its EXTRA_TEXT carries the
		// coupon text.
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.startsWith("电子优惠券 满 200 减 30 优惠券 有效期至2027-06-30"));
		// Using a coupon first asks for confirmation. Only after confirm does the status change
		// and a success dialog follow.
		tap(R.id.level2_layout4_textview_user_integral);
		assertEquals(tabs.getString(R.string.is_user), dialogMessage());
		closeDialog();
		waitText(R.id.level2_layout4_textview_user_status, tabs.getString(R.string.integral_usered));
		assertEquals(tabs.getString(R.string.use_sucess), dialogMessage());
		closeDialog();
		back();
		page(CardNoLayout1FragmentSimpleCoupon.class);
		ListView shown = (ListView) view(R.id.level2_layout4_listView);
		// Back on the list, the used coupon is gone, leaving one usable row.
		AppsTestSupport.waitFor(() -> rows(shown) == 1);
	}

	@Test
	public void aLateReplyForTheOtherCouponTabLeavesTheShownRows() throws Exception {
		openAsMember(CardNoLayout1FragmentSimpleCoupon.class, new Bundle());
		ListView list = (ListView) view(R.id.level2_layout4_listView);
		AppsTestSupport.waitFor(() -> rows(list) == 2);
		// This click does not idle the looper, so the other tab's request is still pending when
		// the first tab is tapped again.
		view(R.id.unuserable).performClick();
		tap(R.id.usereable);
		AppsTestSupport.waitFor(() -> !tabsLoading());
		// The reply that arrives late must not replace the rows of the tab now shown.
		assertEquals(2, rows(list));
		tap(R.id.unuserable);
		assertEquals(1, rows(list)); // the late reply's row, kept for its tab
	}

	View row(ListView list, int index) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	@Test
	public void branchesPageSearchByNameFilterByCityAndCall() {
		tap(R.id.car_no_vip_arees);
		page(CardNoLayout1CompanyFragment.class);
		ListView list = (ListView) view(R.id.CarNoLayout1_listview);
		AppsTestSupport.waitFor(() -> rows(list) == 4);
		// Clicking the footer loads a fifth branch.
		list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
		AppsTestSupport.waitFor(() -> rows(list) == 5);
		((TextView) view(R.id.search_city)).setText("北京路");
		tap(R.id.CarNoLayout1_company_search);
		// The search text filters branches by name, leaving one match.
		AppsTestSupport.waitFor(() -> rows(list) == 1);
		assertEquals("越秀北京路店", ((TextView) row(list, 0).findViewById(R.id.car_no_company_textview_name)).getText().toString());
		tap(R.id.location_linear);
		page(CardNoLayout1CompanyLocationFragment.class);
		ListView cities = (ListView) view(R.id.list_view);
		AppsTestSupport.waitFor(() -> rows(cities) == 2);
		// Header count plus 1 picks the second city.
		cities.performItemClick(null, cities.getHeaderViewsCount() + 1, 0);
		// The looper is idled for 500 ms so that delayed work after the city choice runs.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		page(CardNoLayout1CompanyFragment.class);
		assertEquals("深圳市", text(R.id.CarNoLayout1_address));
		ListView inCity = (ListView) view(R.id.CarNoLayout1_listview);
		AppsTestSupport.waitFor(() -> rows(inCity) == 2);
		row(inCity, 0).findViewById(R.id.carno_reserve_bt).performClick();
		Intent call = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Only the prefix of the number is checked, matching the chosen city's branch.
		assertTrue(call.getData().toString().startsWith("tel:0755"));
	}

	@Test
	public void branchDetailAndMapWithRoutesFromTheMembersPosition() {
		tap(R.id.car_no_vip_arees);
		page(CardNoLayout1CompanyFragment.class);
		ListView list = (ListView) view(R.id.CarNoLayout1_listview);
		AppsTestSupport.waitFor(() -> rows(list) == 4);
		row(list, 0).findViewById(R.id.carno_scenery_bt).performClick();
		page(CardNoLayout1CompanyDetilFragment.class);
		assertTrue(text(R.id.content_text).contains("旗舰店"));
		// The branch detail pager holds two pages.
		assertEquals(2, ((ViewPager) view(R.id.car_no_viewPager)).getAdapter().getCount());
		tap(R.id.back_select);
		page(CardNoLayout1CompanyFragment.class);
		row((ListView) view(R.id.CarNoLayout1_listview), 0).findViewById(R.id.carno_navigation_bt).performClick();
		page(CardNoLayout1CompanyMapFragment.class);
		MapView map = (MapView) view(R.id.car_no_maps_view);
		// With no user location stored, the map shows only the branch marker overlay.
		assertEquals(1, ((ItemizedOverlay) map.getOverlays().get(0)).size());
		assertEquals("广州市天河区体育西路 100 号", text(R.id.full_map_company_address));
		tap(R.id.back_select);
		// The user's position is written to the "cache.data" preferences before the map is opened
		// again, so the next opening has an origin and draws a route.
		PreferencesUtil.put(tabs, "cache.data", "UserLocationLatitude", "23.1291", PreferencesUtil.STRING);
		PreferencesUtil.put(tabs, "cache.data", "UserLocationLongitude", "113.2644", PreferencesUtil.STRING);
		page(CardNoLayout1CompanyFragment.class);
		row((ListView) view(R.id.CarNoLayout1_listview), 0).findViewById(R.id.carno_navigation_bt).performClick();
		page(CardNoLayout1CompanyMapFragment.class);
		MapView routed = (MapView) view(R.id.car_no_maps_view);
		AppsTestSupport.waitFor(() -> routed.getOverlays().size() == 1 && routed.getOverlays().get(0) instanceof RouteOverlay);
		// The bus choice swaps the route for a transit overlay and shows a toast. The walk choice
		// returns to a route overlay.
		tap(R.id.car_no_bus);
		AppsTestSupport.waitFor(() -> routed.getOverlays().get(0) instanceof TransitOverlay);
		assertNotNull(ShadowToast.getTextOfLatestToast());
		tap(R.id.car_no_walk);
		AppsTestSupport.waitFor(() -> routed.getOverlays().get(0) instanceof RouteOverlay);
		// The bus tap does not idle and back follows at once, so the page must cope with a transit
		// reply that arrives after the map is gone.
		view(R.id.car_no_bus).performClick();
		back(); // the transit route arrives once the map is gone
		page(CardNoLayout1CompanyFragment.class);
	}

	@Test
	public void branchAndCityPagesShowTheErrorViewForAnUnreadableReply() {
		// answerNextWith makes the next reply for that action unreadable text, so the page shows
		// its error view.
		ShopServer.answerNextWith("mctab_searchBranchInfo", "系统繁忙");
		tap(R.id.car_no_vip_arees);
		page(CardNoLayout1CompanyFragment.class);
		AppsTestSupport.waitFor(() -> view(R.id.emptyview_base).getVisibility() == View.VISIBLE);
		ShopServer.answerNextWith("mctab_getExistCitys", "系统繁忙");
		tap(R.id.location_linear);
		page(CardNoLayout1CompanyLocationFragment.class);
		AppsTestSupport.waitFor(() -> view(R.id.emptyview_base).getVisibility() == View.VISIBLE);
	}

	/**
	 * The exchange page is ready once it shows the rule of 100, and the typed score is then
	 * submitted.
	 */
	void exchange(String score) {
		page(CardNoLayout1FragmentCodeChange.class);
		waitText(R.id.car_no_changecode, "100");
		((TextView) view(R.id.ed_car_no_code_change)).setText(score);
		tap(R.id.exchange_bt);
	}

	@Test
	public void pointsHomeShowsTheScoreAndExchangesPoints() throws Exception {
		openAsMember(CardNoLayout1FragmentCode.class, new Bundle());
		waitText(R.id.car_no_code_use, "400");
		tap(R.id.car_no_jifenduihuan);
		page(CardNoLayout1FragmentCodeChange.class);
		waitText(R.id.car_no_changecode, "100");
		tap(R.id.exchange_bt);
		// Submitting with no score shows only a toast.
		assertEquals(tabs.getString(R.string.car_no_exchange_score_is_empty), ShadowToast.getTextOfLatestToast());
		exchange("1000");
		// 1000 is more than the 400 points held, so the server refuses.
		assertEquals("积分不足", dialogMessage());
		closeDialog();
		// Exchanging 300 of the 400 points leaves 100 on the points page.
		exchange("300");
		page(CardNoLayout1FragmentCode.class);
		waitText(R.id.car_no_code_use, "100");
	}

	@Test
	public void pointsHomeFromTheAccountPageShowsTheScoreLoadedSinceAfterAnotherPage() {
		// Tab "302" is the account page. Logging in there opens the card score view with the
		// member's 400 points.
		tabs.showTab("302");
		AppsTestSupport.waitFor(() -> top().getView() != null);
		type(R.id.micro_mall_member_layout1_account_username, "13800000001");
		type(R.id.micro_mall_member_layout1_account_password, "123456");
		tap(R.id.micro_mall_member_layout1_account_login);
		waitText(R.id.car_no_score, "400");
		tap(R.id.car_no_code);
		page(CardNoLayout1FragmentCode.class);
		tap(R.id.car_no_jifenduihuan);
		// Exchanging 100 of the 400 points leaves 300.
		exchange("100");
		page(CardNoLayout1FragmentCode.class);
		waitText(R.id.car_no_code_use, "300");
		rulesAndBack();
		assertEquals("300", shown(R.id.car_no_code_use)); // a refresh heard since reloads the member first
		rulesAndBack();
		assertEquals("300", text(R.id.car_no_code_use)); // no reload left: the member the page kept
		tap(R.id.car_no_jifenduihuan);
		page(CardNoLayout1FragmentCodeChange.class);
		assertEquals("300", shown(R.id.car_co_use_code_change)); // filled in by the exchange rule's reply
	}

	void rulesAndBack() {
		tap(R.id.car_no_code_rules);
		page(CardNoLayout1FragmentIntegralRule.class);
		back();
		page(CardNoLayout1FragmentCode.class);
	}

	@Test
	public void exchangeIsRefusedOnceTheScoreIsBelowTheRule() throws Exception {
		openAsMember(CardNoLayout1FragmentCode.class, new Bundle());
		waitText(R.id.car_no_code_use, "400");
		tap(R.id.car_no_jifenduihuan);
		// 400 - 350 = 50, which is below the rule of 100, so the next exchange is refused.
		exchange("350");
		page(CardNoLayout1FragmentCode.class);
		waitText(R.id.car_no_code_use, "50");
		tap(R.id.car_no_jifenduihuan);
		exchange("100");
		assertEquals(tabs.getString(R.string.score_is_not_enough), dialogMessage());
	}

	/** Exchanges 100 points twice from the points page, which stays open: two more points and two more money records. */
	void exchangeTwice() throws Exception {
		openAsMember(CardNoLayout1FragmentCode.class, new Bundle());
		for (int i = 0; i < 2; i++) {
			// The score before each exchange is 400 and then 300, so it ends at 200.
			waitText(R.id.car_no_code_use, String.valueOf(400 - 100 * i));
			tap(R.id.car_no_jifenduihuan);
			exchange("100");
			page(CardNoLayout1FragmentCode.class);
		}
	}

	@Test
	public void pointsRecordsShowTotalsAndPage() throws Exception {
		exchangeTwice();
		tap(R.id.car_no_code_integration);
		page(CardNoLayout1FragmentCodeIntegration.class);
		// The totals are +500 gained and -300 spent, and the current score is 200.
		waitText(R.id.car_no_code_plus, "+500");
		assertEquals("-300", text(R.id.car_no_code_reduction));
		waitText(R.id.car_no_code_integration, "200");
		ListView list = (ListView) view(R.id.car_no_code_integration_listView);
		AppsTestSupport.waitFor(() -> rows(list) == 4);
		list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
		AppsTestSupport.waitFor(() -> rows(list) == 5);
	}

	/** Waits for the page's first replies, then pulls the list to refresh and waits for its rows. */
	ListView refreshed(int id, int count) {
		// The page's first requests must finish before the refresh, or their replies could
		// overwrite its rows.
		AppsTestSupport.waitFor(() -> !tabsLoading());
		ListView list = (ListView) view(id);
		// Clicking position 0 of the list triggers a reload.
		list.performItemClick(null, 0, 0);
		AppsTestSupport.waitFor(() -> rows(list) == count);
		return list;
	}

	@Test
	public void recordPagesOutliveAnUnreadableReplyAndReloadWhenToldTo() throws Exception {
		openAsMember(CardNoLayout1FragmentCode.class, new Bundle());
		// The first record request gets an unreadable reply, and the refresh must still load three
		// rows.
		ShopServer.answerNextWith("mctab_getMoneyRecord", "系统繁忙");
		tap(R.id.car_no_code_integration);
		page(CardNoLayout1FragmentCodeIntegration.class);
		refreshed(R.id.car_no_code_integration_listView, 3);
		assertEquals("400", shown(R.id.car_no_code_integration));
		// Opening the sign-in URL on the server adds 10 points outside the app, which makes the
		// score 410.
		new URL(ShopServer.startForApp() + "/Apps123/mctab_memberSignIn.action?memberId=1").openStream().close();
		// needRefresh makes the page reload the next time it is shown, which is what brings in 410
		// and a fourth row.
		page(CardNoLayout1FragmentCodeIntegration.class).needRefresh = true;
		tabs.rootFragment.pushNext(new CardNoLayout1FragmentIntegralRule(), true);
		page(CardNoLayout1FragmentIntegralRule.class);
		back();
		page(CardNoLayout1FragmentCodeIntegration.class);
		waitText(R.id.car_no_code_integration, "410");
		AppsTestSupport.waitFor(() -> rows((ListView) view(R.id.car_no_code_integration_listView)) == 4);
		back();
		// The same unreadable first reply is checked on the deposit records page.
		ShopServer.answerNextWith("mctab_getMoneyRecord", "系统繁忙");
		openAsMember(CardNoLayout1FragmentCodePre.class, new Bundle());
		refreshed(R.id.car_no_code_integration_listView_pre, 3);
	}

	@Test
	public void pointsRulesShowTheServersRule() throws Exception {
		openAsMember(CardNoLayout1FragmentCode.class, new Bundle());
		tap(R.id.car_no_code_rules);
		page(CardNoLayout1FragmentIntegralRule.class);
		assertTrue(web(R.id.car_no_webview).contains("每日签到送 10 分"));
	}

	@Test
	public void signInAddsPointsOnceADay() throws Exception {
		openAsMember(CardNoLayout1FragmentCode.class, new Bundle());
		waitText(R.id.car_no_code_use, "400");
		tap(R.id.car_no_code_gps);
		page(CardNoLayout1FragmentRegistrationPoints.class);
		// The sign-in button must be visible and no load may be running before the tap.
		AppsTestSupport.waitFor(() -> view(R.id.button_signin).getVisibility() == View.VISIBLE && !tabsLoading());
		tap(R.id.button_signin);
		AppsTestSupport.waitFor(() -> view(R.id.hide_button_signin).getVisibility() == View.VISIBLE);
		assertEquals("签到成功，获得10积分", ShadowToast.getTextOfLatestToast());
		// A second tap on the hidden-state button only reports that today's sign-in is done.
		tap(R.id.hide_button_signin);
		assertEquals(tabs.getString(R.string.registration_finish), ShadowToast.getTextOfLatestToast());
		back();
		page(CardNoLayout1FragmentCode.class);
		// The points page shows the 10 points from the sign-in.
		waitText(R.id.car_no_code_use, "410");
	}

	boolean tabsLoading() {
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
	}

	@Test
	public void inviteFriendsOffersTheShareChoices() throws Exception {
		Bundle arguments = new Bundle();
		arguments.putString("InvitationCode", "QH0001");
		openAsMember(CardNoLayout1FragmentCode.class, arguments);
		// Inviting friends opens a ShareDialog. Its Sina button starts a page with the share type
		// and text ending in the invitation code.
		tap(R.id.car_no_code_invitefriends);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.base_share_sina).performClick();
		AppsTestSupport.waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
		Intent share = shadowOf(tabs).getNextStartedActivity();
		assertEquals(ShareDialog.SHARE_SINA, share.getIntExtra("shareType", 0));
		assertTrue(share.getStringExtra("shareContent").endsWith("QH0001"));
		assertTrue("signed in to Weibo before the share page", com.weibo.sdk.android.b.a_2.b(tabs).a());
	}

	void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	@Test
	public void registeringFromTheCardComesBackToTheCardTab() {
		tap(R.id.carno_earse_content);
		// The register page is matched by its simple class name, since the test does not refer to
		// that class.
		AppsTestSupport.waitFor(() -> top().getClass().getSimpleName().equals("MemberLayout1Fragment_Register") && top().getView() != null);
		type(R.id.member_layout1_register_phone, "13912345678");
		type(R.id.member_layout1_register_email, "card@example.com");
		type(R.id.member_layout1_register_username, "卡友");
		type(R.id.member_layout1_register_password, "123456");
		type(R.id.member_layout1_register_sure_password, "123456");
		tap(R.id.register_sumbit);
		AppsTestSupport.waitFor(() -> top() instanceof CardNoLayout1Fragment && top().getView() != null);
		// After registering, the root fragment is the card tab again and a member id has been
		// stored.
		assertEquals("cardno", tabs.rootFragment.fragmentInfo.getSysTabName());
		assertNotNull(PreferencesUtil.get(tabs, "loginFile", "memberId", null, PreferencesUtil.STRING));
	}
}
