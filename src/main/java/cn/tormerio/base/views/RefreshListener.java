package cn.tormerio.base.views;

/** Told by {@link AppsRefreshListView} when the person asks to refresh or to load the next page. */
public interface RefreshListener {
	void onRefresh();

	void onLoadMore();
}
