package cn.tormerio.shell.tabs.micromall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.shell.tabs.micromall.layout1.MicroMallLayout1Fragment;
import cn.tormerio.shell.tabs.micromall.layout1.products.MicroMallLayout1ProductsFragment;
import cn.tormerio.shell.tabs.micromall.layout1.products.MicroMallProductLayout1DetailFragment;
import cn.tormerio.shell.tabs.micromall.layout1.shoppingcar.MicroMallLayout1CarFragment;
import cn.tormerio.shell.tabs.micromall.layout1.view.AppsProductsView;
import cn.tormerio.shell.zhangshangmeibohui.R;

@RunWith(RobolectricTestRunner.class)
public class MicroMallTest extends MallScreens {

	@Test
	public void homeShowsBannersAndRecommendedProductsPagedAndItsShortcutsOpenTheirPages() {
		launch();
		MicroMallLayout1Fragment home = top(MicroMallLayout1Fragment.class);
		final AppsRefreshListView list = view(home, R.id.listView);
		rows(list, 3); // the header and two rows of the first page of four
		View header = row(list, 0);
		ViewPager banners = (ViewPager) header.findViewById(R.id.img_product);
		assertEquals(3, banners.getAdapter().getCount());
		tap((View) banners.getAdapter().instantiateItem(banners, 0));
		Intent browser = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.com/spring", browser.getDataString());

		View first = row(list, 1);
		assertEquals("保湿精华液", text(first, R.id.mian_cell_textview1));
		assertEquals("168.00", text(first, R.id.mian_cell_textview1_price1));
		assertEquals("温和洁面乳", text(first, R.id.mian_cell_textview2));

		list.performItemClick(list, list.getCount() - 1, 0); // the load-more footer
		rows(list, 4);
		assertEquals("白茶香水", text(row(list, 3), R.id.mian_cell_textview1));
		assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.mian_cell_product2).getVisibility());

		tap(header.findViewById(R.id.rl_order));
		assertEquals(tabs.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());

		tap(row(list, 1).findViewById(R.id.mian_cell_textview1_buy1));
		MicroMallLayout1CarFragment cart = top(MicroMallLayout1CarFragment.class);
		ListView carts = view(cart, R.id.micro_car_listView);
		rows(carts, 1);
		assertEquals("保湿精华液", text(row(carts, 0), R.id.textview_name));

		tabs.onBackPressed();
		top(MicroMallLayout1Fragment.class);
	}

	@Test
	public void catalogueShowsTheChosenCategorysProductsAndAddsOneToTheCartThroughTheStrollOrCartDialog() {
		MicroMallLayout1ProductsFragment products = openCatalogue();
		AppsRefreshListView list = view(products, R.id.listView);
		rows(list, 4);
		assertEquals("保湿精华液", text(row(list, 0), R.id.textview_name));
		final AppsProductsView strip = view(products, R.id.appsproductsView);
		AppsTestSupport.waitFor(() -> strip.getAppsLayout().getChildCount() == 3);
		tap(strip.getAppsLayout().getChildAt(1).findViewById(R.id.category_name));
		rows(list, 3);
		assertEquals("丝绒口红", text(row(list, 0), R.id.textview_name));

		tap(row(list, 0).findViewById(R.id.shoping_car));
		Dialog added = dialog(tabs.getString(R.string.micro_mall_add_shopingcar));
		tap(added.findViewById(R.id.mall_dialog_butOk)); // stroll: stay on the catalogue
		assertFalse(added.isShowing());
		assertSame(products, top(MicroMallLayout1ProductsFragment.class));
		tap(row(list, 0).findViewById(R.id.shoping_car));
		tap(dialog(tabs.getString(R.string.micro_mall_exist_shopingcar)).findViewById(R.id.mall_dialog_butCancel));
		ListView carts = view(top(MicroMallLayout1CarFragment.class), R.id.micro_car_listView);
		rows(carts, 1);
		assertEquals("丝绒口红", text(row(carts, 0), R.id.textview_name));
	}

	@Test
	public void productDetailShowsPicturesNamePriceAndDescriptionAndAddsToCartAndFavourites() {
		MicroMallLayout1ProductsFragment products = openCatalogue();
		login();
		AppsRefreshListView list = view(products, R.id.listView);
		rows(list, 4);
		tapRow(list, 0);
		final MicroMallProductLayout1DetailFragment detail = top(MicroMallProductLayout1DetailFragment.class);
		AppsTestSupport.waitFor(() -> "保湿精华液".equals(text(detail.getView(), R.id.show_title)));
		assertEquals("168.00", text(detail.getView(), R.id.price));
		assertEquals(2, ((ViewPager) view(detail, R.id.viewpage)).getAdapter().getCount());
		assertTrue(shadowOf((WebView) view(detail, R.id.webview)).getLastLoadDataWithBaseURL().data.contains("玻尿酸"));

		tap(view(detail, R.id.collect));
		assertEquals(tabs.getString(R.string.micro_mall_collect_success), ShadowToast.getTextOfLatestToast());
		tap(view(detail, R.id.add_shopping_car));
		tap(dialog(tabs.getString(R.string.micro_mall_add_shopingcar)).findViewById(R.id.mall_dialog_butCancel));
		rows((ListView) view(top(MicroMallLayout1CarFragment.class), R.id.micro_car_listView), 1);
		tabs.onBackPressed();
		tap(view(top(MicroMallProductLayout1DetailFragment.class), R.id.mian_cell_textview1_buy1));
		rows((ListView) view(top(MicroMallLayout1CarFragment.class), R.id.micro_car_listView), 1);
	}

	MicroMallLayout1ProductsFragment openCatalogue() {
		launch();
		tap(view(top(MicroMallLayout1Fragment.class), R.id.micromall_products));
		return top(MicroMallLayout1ProductsFragment.class);
	}
}
