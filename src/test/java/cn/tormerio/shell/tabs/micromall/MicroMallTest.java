package cn.tormerio.shell.tabs.micromall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.shell.tabs.micromall.layout1.MicroMallLayout1Fragment;
import cn.tormerio.shell.tabs.micromall.layout1.products.MicroMallLayout1ProductsFragment;
import cn.tormerio.shell.tabs.micromall.layout1.shoppingcar.MicroMallLayout1CarFragment;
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
		tap(view(home, R.id.micromall_products));
		top(MicroMallLayout1ProductsFragment.class);
	}
}
