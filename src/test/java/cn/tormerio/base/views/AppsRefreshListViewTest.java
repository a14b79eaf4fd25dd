/*
 * Builds the refresh list over a two-row adapter and drives it with performItemClick. One listener
 * records the refresh, load-more and row taps.
 */
package cn.tormerio.base.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Taps on the header, rows and footer of the refresh list. */
@RunWith(RobolectricTestRunner.class)
public class AppsRefreshListViewTest {

	private final List<String> heard = new ArrayList<String>();

	private class Listener implements RefreshListListener, RefreshListItemClickListener {
		public void onRefresh() { heard.add("refresh"); }
		public void onLoadMore() { heard.add("more"); }
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) { heard.add("row " + position); }
	}

	@Test
	public void tapsReachRefreshRowsAndLoadMoreUntilTheLastPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppsRefreshListView list = new AppsRefreshListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		Listener listener = new Listener();
		list.setRefreshListener(listener);
		list.setItemClickListener(listener);
		list.setPullLoadEnable(true);
		// With pull-load enabled the list holds a header, the two rows and a footer, so the last
		// position is the footer.
		int footer = list.getCount() - 1;

		// Position 0 is the header and gives refresh. Position 1 is the first row and is reported
		// as row 0, so the listener gets adapter positions rather than list positions.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 0);
		list.performItemClick(null, footer, 0);
		list.setLastPage(true);
		// After setLastPage(true) this footer tap adds nothing to heard.
		list.performItemClick(null, footer, 0);
		assertEquals("[refresh, row 0, more]", heard.toString());
	}
}
