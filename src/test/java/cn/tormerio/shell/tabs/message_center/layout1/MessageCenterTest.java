/*
 * Walks the message center tab through paging, opening a message, sharing it, and deleting it
 * after a confirmation, against ShopServer reset to its starting data. The list fragment's items
 * and listView are read directly. Each step that depends on the server is awaited by polling the
 * item count or the fragment on top.
 */
package cn.tormerio.shell.tabs.message_center.layout1;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsTestCase;
import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.shell.zhangshangmeibohui.R;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends AppsTestCase {

	/**
	 * Looks the view up in the whole activity window; it is used here to read the detail page's
	 * fields.
	 */
	private static String text(AppsFragmentContainerActivity tabs, int id) {
		return ((TextView) tabs.findViewById(id)).getText().toString();
	}

	@Test
	public void listPagesAndOpensAMessageThatSharesAndIsDeletedOnConfirm() {
		ShopServer.reset();
		final AppsFragmentContainerActivity tabs = AppsTestSupport.launch();
		tabs.showTab("305");
		final Message_CenterLayout1Fragment list = (Message_CenterLayout1Fragment) tabs.rootFragment;
		// The first page holds four messages; the fifth arrives only after the footer asks for
		// more.
		AppsTestSupport.waitFor(() -> list.items.size() == 4);
		assertEquals("冬季会员日", list.items.get(0).getTitle());
		// the footer row loads the next (last) page
		list.listView.performItemClick(null, list.listView.getCount() - 1, 0);
		AppsTestSupport.waitFor(() -> list.items.size() == 5);
		assertEquals("开业一周年", list.items.get(4).getTitle());

		// Header rows come before data in ListView positions, so data item 1 sits at 1 +
		// getHeaderViewsCount().
		list.listView.performItemClick(null, 1 + list.listView.getHeaderViewsCount(), 0);
		AppsTestSupport.waitFor(() -> tabs.GetCurrentFragment() instanceof Message_CenterLayout1FragmentDetail);
		assertEquals("新品上市：白茶香水", text(tabs, R.id.show_message_center_title));
		// The date line is the R.string.time label followed directly by the message's time.
		assertEquals(tabs.getString(R.string.time) + "2026-12-05 09:30", text(tabs, R.id.show_message_center_date));
		assertEquals("白茶香水已到店，欢迎试香。", text(tabs, R.id.show_message_center_mbase_body));

		tabs.findViewById(R.id.show_message_center_mbase_share_bt).performClick();
		Intent chooser = Shadows.shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("新品上市：白茶香水", share.getStringExtra(Intent.EXTRA_SUBJECT));

		tabs.findViewById(R.id.show_message_center_mbase_delete_bt).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// Cancel only closes the dialog: the detail page stays on top and nothing is deleted.
		confirm.findViewById(R.id.base_dialog_cancel).performClick();
		assertFalse(confirm.isShowing());
		assertTrue(tabs.GetCurrentFragment() instanceof Message_CenterLayout1FragmentDetail);

		tabs.findViewById(R.id.show_message_center_mbase_delete_bt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_confirm).performClick();
		// Confirming deletes the message and returns to the list, which drops back to four items;
		// position 1 now holds the message that followed the deleted one.
		AppsTestSupport.waitFor(() -> tabs.GetCurrentFragment() == list && list.items.size() == 4);
		assertEquals("营业时间调整", list.items.get(1).getTitle());
	}
}
