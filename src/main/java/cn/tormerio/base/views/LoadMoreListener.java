package cn.tormerio.base.views;

import android.widget.AdapterView;

/** Told by {@link AppsRefreshListView} when the next page is asked for, and of taps on its rows. */
public interface LoadMoreListener extends AdapterView.OnItemClickListener {
	void onLoadMore();
}
