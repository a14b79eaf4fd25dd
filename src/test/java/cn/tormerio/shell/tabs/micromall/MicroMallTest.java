/*
 * Drives the mall tab's screens end to end under Robolectric. Each test starts from launch(), taps
 * through the home page, catalogue, product detail, cart, order confirmation, favourites and
 * orders, and asserts on the rows, texts, dialogs, toasts and started intents each screen shows.
 * The package-private helpers near the end chain common journeys, such as filling the cart or
 * reaching the confirm-order list, and each leaves a known fragment on top for the next step to
 * find. Expected totals come from the catalogue's prices, so an amount check holds only for the
 * products its helper buys.
 */
package cn.tormerio.shell.tabs.micromall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.shell.tabs.member.layout1.MemberLayout1Fragment;
import cn.tormerio.shell.tabs.micromall.layout1.MicroMallLayout1Fragment;
import cn.tormerio.shell.tabs.micromall.layout1.collect.Micro_MallLayout1FragmentCollet;
import cn.tormerio.shell.tabs.micromall.layout1.order.MicroMallLayout1OrderDetailFragment;
import cn.tormerio.shell.tabs.micromall.layout1.order.MicroMallLayout1OrderFragment;
import cn.tormerio.shell.tabs.micromall.layout1.products.MicroMallLayout1ProductsFragment;
import cn.tormerio.shell.tabs.micromall.layout1.products.MicroMallProductLayout1DetailFragment;
import cn.tormerio.shell.tabs.micromall.layout1.shoppingcar.MicroMallLayout1CarFragment;
import cn.tormerio.shell.tabs.micromall.layout1.shoppingcar.MicroMallLayout1CarSubmitOrderFragment;
import cn.tormerio.shell.tabs.micromall.layout1.view.AppsProductsView;
import cn.tormerio.shell.tabs.micromall.layout1.view.composerLayout;
import cn.tormerio.shell.zhangshangmeibohui.R;

@RunWith(RobolectricTestRunner.class)
public class MicroMallTest extends MallScreens {

	@Test
	public void pagesOpenedFromTheHomeCatalogueAndProductDetailKeepTheTabsIdNameAndLayout() {
		launch();
		// The home page's products shortcut opens the catalogue. From there the test checks that
		// every page pushed from home, catalogue or detail stays in the mall tab.
		tap(view(top(MicroMallLayout1Fragment.class), R.id.micromall_products));
		MicroMallLayout1ProductsFragment products = top(MicroMallLayout1ProductsFragment.class);
		assertInTheMallTab(products);
		// The catalogue's first page fills four rows.
		rows((ListView) view(products, R.id.listView), 4);
		tabs.onBackPressed();
		ListView home = view(top(MicroMallLayout1Fragment.class), R.id.listView);
		// Three rows: the banner header and two rows of two products each.
		rows(home, 3);
		// Row 1 is the first product row, because row 0 is the header. Its second cell is 温和洁面乳
		// and its first is 保湿精华液.
		tap(row(home, 1).findViewById(R.id.mian_cell_product2));
		assertInTheMallTab(detailOf("温和洁面乳"));
		tabs.onBackPressed();
		home = view(top(MicroMallLayout1Fragment.class), R.id.listView);
		tap(row(home, 1).findViewById(R.id.mian_cell_product1));
		MicroMallProductLayout1DetailFragment detail = detailOf("保湿精华液");
		assertInTheMallTab(detail);
		// The detail page carries the same shortcuts, so its products button pushes a new
		// catalogue on top of the detail.
		tap(view(detail, R.id.micromall_products));
		products = top(MicroMallLayout1ProductsFragment.class);
		assertInTheMallTab(products);
		AppsRefreshListView list = view(products, R.id.listView);
		rows(list, 4);
		tapRow(list, 1);
		detail = detailOf("温和洁面乳");
		assertInTheMallTab(detail);
		tap(view(detail, R.id.micromall_shoping_car));
		assertInTheMallTab(top(MicroMallLayout1CarFragment.class));
		// The two backs leave the cart and then the detail, which returns to the catalogue opened
		// from the detail.
		tabs.onBackPressed();
		tabs.onBackPressed();
		tap(view(top(MicroMallLayout1ProductsFragment.class), R.id.micromall_member));
		assertInTheMallTab(top(MemberLayout1Fragment.class));
	}

	@Test
	public void pickingACategoryTabAddsNoDrawListenerAndAProductWithAVeryLongNameIsShared() {
		MicroMallLayout1ProductsFragment products = openCatalogue();
		final AppsProductsView strip = view(products, R.id.appsproductsView);
		// The category strip fills after loading, so the test waits for its three tabs before
		// touching a child.
		AppsTestSupport.waitFor(() -> strip.getAppsLayout().getChildCount() == 3);
		final AppsRefreshListView list = view(products, R.id.listView);
		rows(list, 4);
		// The pre-draw listeners are counted before the tap, so a category pick that registered
		// another one would show up as a larger count below.
		int listeners = preDrawListeners(strip);
		tap(strip.getAppsLayout().getChildAt(1).findViewById(R.id.category_name));
		// Picking strip tab 1 reloads the list, and its first row becomes 丝绒口红 once loading ends.
		AppsTestSupport.waitFor(() -> "丝绒口红".equals(text(row(list, 0), R.id.textview_name)));
		assertEquals(listeners, preDrawListeners(strip));

		tapRow(list, 3); // its name and the share suffix leave no room for the description
		final MicroMallProductLayout1DetailFragment detail = top(MicroMallProductLayout1DetailFragment.class);
		// Only the start of the title is awaited, because the shown title may be longer than the
		// product name.
		AppsTestSupport.waitFor(() -> text(detail.getView(), R.id.show_title).startsWith("彩妆节日礼盒"));
		tap(view(detail, R.id.share));
		// Sharing starts a chooser for a result, and the send intent travels inside it as the
		// EXTRA_INTENT extra.
		Intent send = shadowOf(tabs).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the shown title, then the ellipsis and the source suffix, with no
		// description between them.
		assertEquals(text(detail.getView(), R.id.show_title) + " ......（来自\"会员商城\"）", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aMenuAtTheLeftCentreFansItsButtonsOverAHalfCircle() {
		launch();
		// The menu is built here in a 600 by 600 box, with four buttons, anchored at the left
		// centre and given a radius of 100.
		composerLayout menu = new composerLayout(tabs);
		menu.setLayoutParams(new RelativeLayout.LayoutParams(600, 600));
		menu.init(new int[] { R.drawable.btn_sc_member, R.drawable.btn_sc_booking, R.drawable.btn_sc_cart,
				R.drawable.btn_sc_pro_center }, composerLayout.POS_LEFT_CENTER, 100);
		tabs.addContentView(menu, menu.getLayoutParams());
		// Lets layout run before the tap, so the buttons have their laid-out positions.
		ShadowLooper.idleMainLooper();
		// Child 1 is the toggle button; child 0 is the group holding the four item buttons.
		tap(menu.getChildAt(1));
		// Advances the looper clock by one second so the fan-out animation ends.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ViewGroup buttons = (ViewGroup) menu.getChildAt(0);
		View first = buttons.getChildAt(0);
		View last = buttons.getChildAt(3);
		// Only the two ends are checked. The first button ends 100 pixels, the radius, above its
		// laid-out top, and the last ends 100 below it with no sideways shift, since a button
		// straight up or down has a horizontal offset of radius × cos 90° = 0.
		assertEquals(first.getTop() - 100, first.getY(), 0.5); // straight up
		assertEquals(last.getTop() + 100, last.getY(), 0.5); // straight down
		assertEquals(last.getLeft(), last.getX(), 0.5);
	}

	@Test
	public void homeShowsBannersAndRecommendedProductsPagedAndItsShortcutsOpenTheirPages() {
		launch();
		MicroMallLayout1Fragment home = top(MicroMallLayout1Fragment.class);
		final AppsRefreshListView list = view(home, R.id.listView);
		rows(list, 3); // the header and two rows of the first page of four
		View header = row(list, 0);
		ViewPager banners = (ViewPager) header.findViewById(R.id.img_product);
		// The header pages through three banners.
		assertEquals(3, banners.getAdapter().getCount());
		// instantiateItem returns the page's view. Tapping it starts an ACTION_VIEW intent for
		// that banner's link.
		tap((View) banners.getAdapter().instantiateItem(banners, 0));
		Intent browser = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.com/spring", browser.getDataString());
		// Banner 2's link keeps its https scheme in the started intent.
		tap((View) banners.getAdapter().instantiateItem(banners, 2));
		assertEquals("https://www.example.com/new", shadowOf(tabs).getNextStartedActivity().getDataString());

		View first = row(list, 1);
		assertEquals("保湿精华液", text(first, R.id.mian_cell_textview1));
		assertEquals("168.00", text(first, R.id.mian_cell_textview1_price1));
		// The unit label ends with the per-bottle unit after the price.
		assertTrue(text(first, R.id.fist_textview_unit).endsWith("/瓶"));
		assertEquals("温和洁面乳", text(first, R.id.mian_cell_textview2));

		list.performItemClick(list, list.getCount() - 1, 0); // the load-more footer
		rows(list, 4);
		// Page two adds a single product, so new row 3 fills only its first cell. Its second cell
		// is INVISIBLE rather than GONE, which keeps the row's layout.
		assertEquals("白茶香水", text(row(list, 3), R.id.mian_cell_textview1));
		assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.mian_cell_product2).getVisibility());
		list.performItemClick(list, 0, 0); // the pull-to-refresh header: page 1 again
		rows(list, 3);

		// The first cell's buy button puts 保湿精华液 straight into the cart, with no dialog, and opens
		// the cart page.
		tap(row(list, 1).findViewById(R.id.mian_cell_textview1_buy1));
		MicroMallLayout1CarFragment cart = top(MicroMallLayout1CarFragment.class);
		ListView carts = view(cart, R.id.micro_car_listView);
		rows(carts, 1);
		assertEquals("保湿精华液", text(row(carts, 0), R.id.textview_name));

		tabs.onBackPressed();
		// The members shortcut opens the member page.
		tap(row((ListView) view(top(MicroMallLayout1Fragment.class), R.id.listView), 0).findViewById(R.id.rl_member));
		top(MemberLayout1Fragment.class);
		tabs.onBackPressed();
		// The orders shortcut needs a logged-in member. No one has logged in here, so it only
		// toasts please_login.
		tap(row((ListView) view(top(MicroMallLayout1Fragment.class), R.id.listView), 0).findViewById(R.id.rl_order));
		assertEquals(tabs.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void catalogueShowsTheChosenCategorysProductsAndAddsOneToTheCartThroughTheStrollOrCartDialog() {
		MicroMallLayout1ProductsFragment products = openCatalogue();
		AppsRefreshListView list = view(products, R.id.listView);
		rows(list, 4);
		assertEquals("保湿精华液", text(row(list, 0), R.id.textview_name));
		list.performItemClick(list, list.getCount() - 1, 0); // the load-more footer
		// Page two of this category adds one row, making five.
		rows(list, 5);
		assertEquals("舒缓爽肤水", text(row(list, 4), R.id.textview_name));
		tap(view(products, R.id.category_list_bt)); // the category menu
		// Category 2 of the menu holds two products, one per row.
		tapRow((ListView) view(products, R.id.category_listView), 2);
		rows(list, 2);
		assertEquals("白茶香水", text(row(list, 0), R.id.textview_name));
		final AppsProductsView strip = view(products, R.id.appsproductsView);
		AppsTestSupport.waitFor(() -> strip.getAppsLayout().getChildCount() == 3);
		tap(strip.getAppsLayout().getChildAt(1).findViewById(R.id.category_name));
		// Strip tab 1 holds four products.
		rows(list, 4);
		assertEquals("丝绒口红", text(row(list, 0), R.id.textview_name));

		tap(row(list, 0).findViewById(R.id.shoping_car));
		Dialog added = dialog(tabs.getString(R.string.micro_mall_add_shopingcar));
		// OK in the add dialog keeps browsing: the dialog closes and the same catalogue instance
		// stays on top.
		tap(added.findViewById(R.id.mall_dialog_butOk)); // stroll: stay on the catalogue
		assertFalse(added.isShowing());
		assertSame(products, top(MicroMallLayout1ProductsFragment.class));
		tap(row(list, 0).findViewById(R.id.shoping_car));
		// A second add of the same product shows the "already in cart" dialog. Its cancel button
		// opens the cart, which still has one row for the product, not two.
		tap(dialog(tabs.getString(R.string.micro_mall_exist_shopingcar)).findViewById(R.id.mall_dialog_butCancel));
		ListView carts = view(top(MicroMallLayout1CarFragment.class), R.id.micro_car_listView);
		rows(carts, 1);
		assertEquals("丝绒口红", text(row(carts, 0), R.id.textview_name));
	}

	@Test
	public void productDetailShowsPicturesNamePriceAndDescriptionAndAddsToCartAndFavourites() {
		MicroMallProductLayout1DetailFragment detail = detailFromCatalogue(0, "保湿精华液");
		assertEquals("168.00", text(detail.getView(), R.id.price));
		// The picture pager holds this product's two pictures.
		assertEquals(2, ((ViewPager) view(detail, R.id.viewpage)).getAdapter().getCount());
		// The description is loaded as HTML with a base URL; the check looks for an ingredient
		// word in it.
		assertTrue(shadowOf((WebView) view(detail, R.id.webview)).getLastLoadDataWithBaseURL().data.contains("玻尿酸"));

		// Collecting succeeds because detailFromCatalogue has logged in.
		tap(view(detail, R.id.collect));
		assertEquals(tabs.getString(R.string.micro_mall_collect_success), ShadowToast.getTextOfLatestToast());
		tap(view(detail, R.id.add_shopping_car));
		tap(dialog(tabs.getString(R.string.micro_mall_add_shopingcar)).findViewById(R.id.mall_dialog_butCancel));
		rows((ListView) view(top(MicroMallLayout1CarFragment.class), R.id.micro_car_listView), 1);
		tabs.onBackPressed();
		// Buying the same product again from the detail leaves one cart row, so repeated adds
		// merge into the existing row.
		tap(view(top(MicroMallProductLayout1DetailFragment.class), R.id.mian_cell_textview1_buy1));
		rows((ListView) view(top(MicroMallLayout1CarFragment.class), R.id.micro_car_listView), 1);
	}

	@Test
	public void favouritesListTheMembersFavouritesOpenOneAddItToTheCartAndDeleteOnConfirm() {
		MicroMallProductLayout1DetailFragment detail = detailFromCatalogue(1, "温和洁面乳");
		tap(view(detail, R.id.collect));
		tabs.onBackPressed();
		AppsRootFragment root = tabs.rootFragment; // as the member page opens them
		// The 0 argument is passed exactly as the member page passes it.
		Micro_MallLayout1FragmentCollet collect = new Micro_MallLayout1FragmentCollet(root, 0);
		root.pushNext(collect, true);
		// fragmentInfo is assigned after pushNext, and the list lookup below comes after that
		// assignment.
		collect.fragmentInfo = root.fragmentInfo;
		ListView favourites = view(top(Micro_MallLayout1FragmentCollet.class), R.id.micro_mall_layout1_collect_listView);
		rows(favourites, 1);
		assertEquals("温和洁面乳", text(row(favourites, 0), R.id.textview_name));

		tap(row(favourites, 0).findViewById(R.id.shoping_car));
		// Cancel in the add dialog goes on to the cart.
		tap(dialog(tabs.getString(R.string.micro_mall_add_shopingcar)).findViewById(R.id.mall_dialog_butCancel));
		rows((ListView) view(top(MicroMallLayout1CarFragment.class), R.id.micro_car_listView), 1);
		tabs.onBackPressed();
		favourites = view(top(Micro_MallLayout1FragmentCollet.class), R.id.micro_mall_layout1_collect_listView);
		tapRow(favourites, 0);
		assertInTheMallTab(detailOf("温和洁面乳"));
		tabs.onBackPressed();
		favourites = view(top(Micro_MallLayout1FragmentCollet.class), R.id.micro_mall_layout1_collect_listView);
		// the long press is consumed: lifting the finger does not open the product too
		assertTrue(favourites.getOnItemLongClickListener().onItemLongClick(favourites, row(favourites, 0), 0, 0));
		// Confirming the delete dialog removes the favourite.
		tap(dialog(tabs.getString(R.string.is_delete)).findViewById(R.id.base_dialog_confirm));
		rows(favourites, 0);
		// With no favourites left, the empty view takes the list's place.
		assertEquals(View.VISIBLE, view(collect, R.id.micro_car_view).getVisibility());
	}

	@Test
	public void cartListsItsRowsChangesAmountsWithTheTotalsAndGoesOnToConfirmTheOrder() {
		MicroMallLayout1CarFragment cart = cartOfTwo();
		ListView carts = view(cart, R.id.micro_car_listView);
		// 59.90 + 168.00 = 227.90 for one of each.
		assertEquals("¥227.90", text(cart.getView(), R.id.micro_car_total_price));
		((EditText) row(carts, 1).findViewById(R.id.number)).setText("3");
		assertEquals("¥563.90", text(cart.getView(), R.id.micro_car_total_price));
		assertEquals("4", text(cart.getView(), R.id.micro_car_total_num));
		tap(view(cart, R.id.micro_car_submit));
		// The confirm list has one row per cart row, plus a footer form that repeats the totals.
		ListView confirm = view(top(MicroMallLayout1CarSubmitOrderFragment.class), R.id.order_list_projects_show);
		rows(confirm, 2);
		assertEquals("¥563.90", text(footer(confirm), R.id.product_list_total_prices));
		assertEquals("4", text(footer(confirm), R.id.micro_car_productlist_num));
	}

	@Test
	public void aRecycledCartRowChangesTheAmountOfTheRowItShowsAndNoOther() {
		MicroMallLayout1CarFragment cart = cartOfTwo();
		ListAdapter rows = ((ListView) view(cart, R.id.micro_car_listView)).getAdapter();
		// The view built for position 0 is passed back as the convertView for position 1, the way
		// a ListView hands over a row that has scrolled off.
		View recycled = rows.getView(1, rows.getView(0, null, null), null);
		((EditText) recycled.findViewById(R.id.number)).setText("5");
		assertEquals(1, ((ShoppingCart) rows.getItem(0)).getAmount());
		assertEquals(5, ((ShoppingCart) rows.getItem(1)).getAmount());
		assertEquals("¥899.90", text(cart.getView(), R.id.micro_car_total_price));
	}

	@Test
	public void confirmingAnOrderChecksTheBuyerAndTheProductsOnSaleSavesItAndEmptiesTheCart() {
		launch();
		login();
		// Buys home row 0's first product, 保湿精华液 at 168.00, which is the total placeOrder expects.
		ListView confirm = confirmOrderOf(0, 0); // 保湿精华液
		View form = footer(confirm);
		// Online payment only shows the is_developmenting dialog.
		tap(form.findViewById(R.id.textView_car_online));
		tap(dialog(tabs.getString(R.string.is_developmenting)).findViewById(R.id.base_dialog_confirm));
		// Cash on delivery with an empty buyer name toasts micro_noisEmpty_name and goes no
		// further.
		tap(form.findViewById(R.id.textView_car_cashdverliy));
		assertEquals(tabs.getString(R.string.micro_noisEmpty_name), ShadowToast.getTextOfLatestToast());
		placeOrder(form);
		MicroMallLayout1CarFragment cart = top(MicroMallLayout1CarFragment.class);
		// Once the order is saved, the cart is emptied and its empty view shows.
		rows((ListView) view(cart, R.id.micro_car_listView), 0);
		assertEquals(View.VISIBLE, view(cart, R.id.micro_car_view).getVisibility());
	}

	@Test
	public void aProductNoLongerOnSaleIsShownInTheSoldOutDialogAndLeavesTheCartWithNoOrderSaved() {
		// No login in this test; the order stops at the sale check.
		launch();
		// A homeRow of -1 takes the catalogue path. Skin row 3 is a product that is off the shelf.
		ListView confirm = confirmOrderOf(-1, 3); // 限定面膜礼盒, off the shelf
		View form = footer(confirm);
		((EditText) form.findViewById(R.id.micro_car_list_name)).setText("李四");
		((EditText) form.findViewById(R.id.micro_car_list_phone)).setText("13900000002");
		((EditText) form.findViewById(R.id.micro_car_list_adress)).setText("广州市天河路 1 号");
		// Cash on delivery first checks which products are still on sale. Here one is not, so the
		// off-shelf dialog lists it.
		tap(form.findViewById(R.id.textView_car_cashdverliy));
		Dialog soldOut = dialog(tabs.getString(R.string.micro_mall_off_shelf));
		ListView products = (ListView) soldOut.findViewById(R.id.listView);
		assertEquals(1, products.getAdapter().getCount());
		assertEquals("限定面膜礼盒", ((ShoppingCart) products.getAdapter().getItem(0)).getTitle());
		// Cancelling removes the sold-out product, which leaves the cart empty.
		tap(soldOut.findViewById(R.id.dialog_butCancel));
		rows((ListView) view(top(MicroMallLayout1CarFragment.class), R.id.micro_car_listView), 0);
	}

	@Test
	public void myOrdersListTheMembersOrdersOpenOneWithItsProductsAndCancelIt() {
		launch();
		login();
		placeOrder(footer(confirmOrderOf(0, 0)));
		// Placing the order leaves the cart on top; back returns to home.
		top(MicroMallLayout1CarFragment.class);
		tabs.onBackPressed();
		ListView home = view(top(MicroMallLayout1Fragment.class), R.id.listView);
		tap(row(home, 0).findViewById(R.id.rl_order));
		MicroMallLayout1OrderFragment orders = top(MicroMallLayout1OrderFragment.class);
		final ListView list = view(orders, R.id.micro_mall_order_listView);
		rows(list, 1);
		assertEquals("保湿精华液", text(row(list, 0), R.id.micro_mall_layout1_order_name));
		// A newly placed order shows as not shipped.
		assertEquals(tabs.getString(R.string.no_shipping), text(row(list, 0), R.id.micro_mall_layout1_order_stau));

		tapRow(list, 0);
		MicroMallLayout1OrderDetailFragment detail = top(MicroMallLayout1OrderDetailFragment.class);
		ListView products = view(detail, R.id.order_list_projects_show_detail);
		rows(products, 1);
		assertEquals("保湿精华液", text(row(products, 0), R.id.micro_mall_order_detail_Title));
		View details = footer(products);
		// The detail footer shows the buyer name from the form.
		assertEquals("李四", text(details, R.id.micro_order_list_Name));
		tap(details.findViewById(R.id.textView_remove_order));
		// Cancelling asks for confirmation and then reports success in a second dialog.
		tap(dialog(tabs.getString(R.string.sure_to_quit_order)).findViewById(R.id.base_dialog_confirm));
		tap(dialog(tabs.getString(R.string.quit_order_success)).findViewById(R.id.base_dialog_confirm));
		final ListView reloaded = view(top(MicroMallLayout1OrderFragment.class), R.id.micro_mall_order_listView);
		// The order list reloads after the cancel, so the test waits for the status to read
		// quited.
		AppsTestSupport.waitFor(() -> tabs.getString(R.string.quited).equals(text(row(reloaded, 0), R.id.micro_mall_layout1_order_stau)));
	}

	/** Puts a product in the cart (home row 0's first product, or a skin product of the catalogue) and settles. */
	ListView confirmOrderOf(int homeRow, int skinRow) {
		// A homeRow of 0 or more buys from home, and skinRow is then ignored. For example, (0, 0)
		// taps the first product of home row 1, which is 保湿精华液. A negative homeRow goes through
		// the catalogue instead.
		if (homeRow >= 0) {
			ListView home = view(top(MicroMallLayout1Fragment.class), R.id.listView);
			rows(home, 3);
			// The + 1 skips the header row.
			tap(row(home, homeRow + 1).findViewById(R.id.mian_cell_textview1_buy1));
		} else {
			tap(view(top(MicroMallLayout1Fragment.class), R.id.micromall_products));
			ListView list = view(top(MicroMallLayout1ProductsFragment.class), R.id.listView);
			rows(list, 4);
			tap(row(list, skinRow).findViewById(R.id.shoping_car));
			tap(dialog(tabs.getString(R.string.micro_mall_add_shopingcar)).findViewById(R.id.mall_dialog_butCancel));
		}
		MicroMallLayout1CarFragment cart = top(MicroMallLayout1CarFragment.class);
		// The cart must hold exactly one row, so the helper expects an empty cart before it runs.
		rows((ListView) view(cart, R.id.micro_car_listView), 1);
		tap(view(cart, R.id.micro_car_submit));
		ListView confirm = view(top(MicroMallLayout1CarSubmitOrderFragment.class), R.id.order_list_projects_show);
		// One product row, with the buyer form in the footer.
		rows(confirm, 1);
		return confirm;
	}

	/** Fills in the buyer and pays cash on delivery, through the total and the success dialogs. */
	void placeOrder(View form) {
		((EditText) form.findViewById(R.id.micro_car_list_name)).setText("李四");
		((EditText) form.findViewById(R.id.micro_car_list_phone)).setText("13900000002");
		((EditText) form.findViewById(R.id.micro_car_list_adress)).setText("广州市天河路 1 号");
		// Pays cash on delivery with the buyer filled in.
		tap(form.findViewById(R.id.textView_car_cashdverliy));
		// The total dialog is found by its text ending in ¥168.00. The form must therefore belong
		// to an order of a single 保湿精华液, or this dialog is not found.
		tap(dialog(tabs.getString(R.string.order_total) + "¥168.00").findViewById(R.id.base_dialog_confirm));
		tap(dialog(tabs.getString(R.string.order_submti_success)).findViewById(R.id.base_dialog_confirm));
	}

	/** The cart with 温和洁面乳 (59.90) and 保湿精华液 (168.00), bought from the home page. */
	MicroMallLayout1CarFragment cartOfTwo() {
		launch();
		ListView list = view(top(MicroMallLayout1Fragment.class), R.id.listView);
		rows(list, 3);
		// The second cell's buy button comes first, so 温和洁面乳 is cart row 0. 保湿精华液, bought next,
		// becomes row 1, and the amount tests rely on that order.
		tap(row(list, 1).findViewById(R.id.mian_cell_textview1_buy2));
		rows((ListView) view(top(MicroMallLayout1CarFragment.class), R.id.micro_car_listView), 1);
		tabs.onBackPressed();
		list = view(top(MicroMallLayout1Fragment.class), R.id.listView);
		tap(row(list, 1).findViewById(R.id.mian_cell_textview1_buy1));
		MicroMallLayout1CarFragment cart = top(MicroMallLayout1CarFragment.class);
		rows((ListView) view(cart, R.id.micro_car_listView), 2);
		return cart;
	}

	/** Logs in and opens the detail page of the catalogue's product in this row. */
	MicroMallProductLayout1DetailFragment detailFromCatalogue(int position, String name) {
		MicroMallLayout1ProductsFragment products = openCatalogue();
		// Login happens after the catalogue opens but before any detail page does.
		login();
		AppsRefreshListView list = view(products, R.id.listView);
		rows(list, 4);
		tapRow(list, position);
		return detailOf(name);
	}

	/** Waits for the detail page of this product. */
	MicroMallProductLayout1DetailFragment detailOf(final String name) {
		final MicroMallProductLayout1DetailFragment detail = top(MicroMallProductLayout1DetailFragment.class);
		// The detail fragment is taken from the top at once, but its title arrives after loading,
		// so the helper waits for it.
		AppsTestSupport.waitFor(() -> name.equals(text(detail.getView(), R.id.show_title)));
		return detail;
	}

	MicroMallLayout1ProductsFragment openCatalogue() {
		launch();
		MicroMallLayout1Fragment home = top(MicroMallLayout1Fragment.class);
		tap(((ViewGroup) view(home, R.id.composeview)).getChildAt(1)); // the menu button fans out the four
		// The products shortcut shows only after the menu has fanned out.
		assertEquals(View.VISIBLE, view(home, R.id.micromall_products).getVisibility());
		tap(view(home, R.id.micromall_products));
		return top(MicroMallLayout1ProductsFragment.class);
	}

	@Test
	public void aCashOnDeliveryOrderWritesNoneOfTheBuyersDetailsToTheLog() {
		launch();
		login();
		placeOrder(footer(confirmOrderOf(0, 0)));
		top(MicroMallLayout1CarFragment.class);
		// No log line may contain the buyer's name, phone number or street.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains("李四") || item.msg.contains("13900000002") || item.msg.contains("天河路"));
		}
	}

	@Test
	public void ordersWithoutProductsOrPicturesShowAndARebuiltOrderDetailListsItsProductsOnce() {
		ListView list = view(ordersOf("7"), R.id.micro_mall_order_listView);
		// Two order rows.
		rows(list, 2);
		// the shipped order's row, recycled for the order emptied of its products
		View emptied = list.getAdapter().getView(list.getHeaderViewsCount(), row(list, 1), list);
		// The emptied order shows an empty name but its own total. Nothing from the shipped
		// order's recycled row is left behind.
		assertEquals("", text(emptied, R.id.micro_mall_layout1_order_name));
		assertEquals("¥99.00", text(emptied, R.id.micro_mall_layout1_order_totalprice));

		tapRow(list, 1);
		final MicroMallLayout1OrderDetailFragment detail = top(MicroMallLayout1OrderDetailFragment.class);
		// Tapping row 1 opens the order's detail with one product row.
		rows((ListView) view(detail, R.id.order_list_projects_show_detail), 1);
		// Pushing another page over the detail and then going back makes the detail build its view
		// again.
		detail.navigationFragment.pushNext(new MicroMallLayout1CarFragment(), true);
		top(MicroMallLayout1CarFragment.class);
		tabs.onBackPressed(); // back on the detail, its view built anew asks for the order again
		top(MicroMallLayout1OrderDetailFragment.class);
		AppsTestSupport.waitFor(() -> view(detail, R.id.micro_mall_order_detail_scrollview).getVisibility() == View.VISIBLE);
		ListView products = view(detail, R.id.order_list_projects_show_detail);
		// After the rebuild the detail still lists one product, so reloading does not append the
		// products a second time.
		assertEquals(1, products.getAdapter().getCount() - products.getFooterViewsCount());
		// The footer counts 3 items in this order.
		assertEquals("3", text(footer(products), R.id.micro_car_productlist_num));

		tap(footer(products).findViewById(R.id.micro_layout1_totalvisible));
		// The footer toggle shows all the order's products: two rows.
		rows(products, 2);
		final View pictured = row(products, 0);
		// Pictures load after the row is built, so the test waits for row 0's background.
		AppsTestSupport.waitFor(() -> pictured.findViewById(R.id.micro_mall_order_detail_img).getBackground() != null);
		View recycled = products.getAdapter().getView(1, pictured, products); // 温和洁面乳 has no picture
		assertEquals("温和洁面乳", text(recycled, R.id.micro_mall_order_detail_Title));
		// Recycling the pictured row for a product with no picture clears the background, so no
		// stale picture remains.
		assertNull(recycled.findViewById(R.id.micro_mall_order_detail_img).getBackground());
	}

	@Test
	public void anOrderWhoseProductCannotBeReadLeavesTheOrdersShownAsNotLoaded() {
		final MicroMallLayout1OrderFragment orders = ordersOf("8"); // its picture has no title
		// The list is hidden and the empty view shown, the same as when there are no orders.
		AppsTestSupport.waitFor(() -> view(orders, R.id.micro_mall_order_listView).getVisibility() == View.GONE
				&& view(orders, R.id.micro_mall_order_empty).getVisibility() == View.VISIBLE);
	}
}
