/*
 * A Robolectric test of team tab "306". It waits for the member list to load, checks the first
 * row's texts and the call icon's intent, and confirms that a member with no phone starts nothing.
 * Tapping a row opens the detail page, and after going back the list footer still reports the last
 * page.
 */
package cn.tormerio.shell.tabs.about_team.layout1;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsTestCase;
import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.shell.zhangshangmeibohui.R;

@RunWith(RobolectricTestRunner.class)
public class AboutTeamTest extends AppsTestCase {

	@Test
	public void teamListShowsEachMemberCallsAndOpensTheirPage() {
		final AppsFragmentContainerActivity tabs = AppsTestSupport.launch();
		tabs.showTab("306");
		final About_TeamLayout1Fragment list = (About_TeamLayout1Fragment) tabs.rootFragment;
		// Four items means the whole list has loaded, and the later steps rely on that count.
		AppsTestSupport.waitFor(() -> list.items.size() == 4);
		// The adapter position is shifted by the header count, so this builds a fresh row view for
		// the first member.
		View row = list.listView.getAdapter().getView(list.listView.getHeaderViewsCount(), null, list.listView);
		assertEquals("林晓", ((TextView) row.findViewById(R.id.textview_name)).getText().toString());
		assertEquals("店长", ((TextView) row.findViewById(R.id.textview_job_tip)).getText().toString());
		assertEquals("store@qinghe.example", ((TextView) row.findViewById(R.id.textview_email_tip)).getText().toString());

		// imageView1 is the row's call icon. It starts an ACTION_CALL intent with that member's
		// number.
		row.findViewById(R.id.imageView1).performClick();
		Intent call = Shadows.shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:020-38880002", call.getDataString());

		// the last member has no phone: the call icon does nothing
		list.listView.getAdapter().getView(list.listView.getHeaderViewsCount() + 3, null, list.listView).findViewById(R.id.imageView1).performClick();
		// A null result means no activity was started by that click.
		assertNull(Shadows.shadowOf(tabs).getNextStartedActivity());

		list.listView.performItemClick(row, list.listView.getHeaderViewsCount(), 0);
		AppsTestSupport.waitFor(() -> tabs.GetCurrentFragment() instanceof About_Team_Layout1DetailFragment);

		// back on the list, its footer still says the last page is shown
		tabs.onBackPressed();
		// The list view has to be attached to a parent again before its adapter is read after
		// going back.
		AppsTestSupport.waitFor(() -> tabs.GetCurrentFragment() == list && list.listView.getParent() != null);
		// The last adapter position is the footer, and its first child holds the paging text.
		android.view.ViewGroup footer = (android.view.ViewGroup) list.listView.getAdapter().getView(list.listView.getCount() - 1, null, list.listView);
		assertEquals(tabs.getString(R.string.views_last_page), ((TextView) footer.getChildAt(0)).getText().toString());
	}
}
