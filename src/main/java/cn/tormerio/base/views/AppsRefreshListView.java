package cn.tormerio.base.views;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * A list with a "pull to refresh" header and a "load more" footer. Pulling the list down from its
 * top, or tapping the header, refreshes; scrolling to the footer, or tapping it, loads the next page
 * unless this is the last page. Row taps reach the item-click listener with the row's position in
 * the data.
 */
public class AppsRefreshListView extends ListView implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private final TextView header;
	private final TextView footer;
	private RefreshListener refreshListener;
	private LoadMoreListener loadMoreListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private boolean pullRefreshEnabled = true;
	private boolean loadMoreEnabled;
	private boolean lastPage;
	private boolean refreshing;
	private boolean loadingMore;
	private CharSequence refreshTime;
	private float downY = -1;

	public AppsRefreshListView(Context context) {
		this(context, null);
	}

	public AppsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = addRow(true);
		footer = addRow(false);
		super.setOnItemClickListener(this);
		setOnScrollListener(this);
		updateHeader();
		updateFooter();
	}

	/** A row whose text can be hidden, leaving no gap: a list row itself cannot be gone. */
	private TextView addRow(boolean top) {
		FrameLayout frame = new FrameLayout(getContext());
		TextView text = new TextView(getContext());
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(getResources().getColor(R.color.views_hint));
		frame.addView(text);
		if (top) {
			addHeaderView(frame, null, true);
		} else {
			addFooterView(frame, null, true);
		}
		return text;
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void setRefreshListListener(RefreshListener listener) {
		setRefreshListener(listener);
	}

	public void setRefreshListViewListener(RefreshListener listener) {
		setRefreshListener(listener);
	}

	/** Hears the next page asked for, and the row taps. */
	public void setLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
		setItemClickListener(listener);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setRefreshListCallback(AdapterView.OnItemClickListener listener) {
		setItemClickListener(listener);
	}

	/** Whether the header offers "pull to refresh"; it does unless told otherwise. */
	public void enablePullRefresh() {
		pullRefreshEnabled = true;
		updateHeader();
	}

	public void initHeader() {
		enablePullRefresh();
	}

	public void prepareRefresh() {
		enablePullRefresh();
	}

	/** Whether the footer offers the next page. */
	public void setPullLoadEnable(boolean enable) {
		loadMoreEnabled = enable;
		updateFooter();
	}

	public void setLoadMoreEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	/** On the last page the footer says so and asks for nothing. */
	public void setLastPage(boolean last) {
		lastPage = last;
		updateFooter();
	}

	public void setIsLastPage(boolean last) {
		setLastPage(last);
	}

	public void setLoadMoreFinished(boolean finished) {
		setLastPage(finished);
	}

	public void setLoadFinished(boolean finished) {
		setLastPage(finished);
	}

	/** Shows now as the time of the last refresh. */
	public void setRefreshTime() {
		refreshTime = DateFormat.format("yyyy-MM-dd HH:mm", new Date());
		updateHeader();
	}

	public void stopRefresh() {
		refreshing = false;
		updateHeader();
	}

	public void stopLoadMore() {
		loadingMore = false;
		updateFooter();
	}

	public void resetFooter() {
		stopLoadMore();
	}

	public void initFooter() {
		stopLoadMore();
	}

	private void refresh() {
		if (!pullRefreshEnabled) {
			return;
		}
		refreshing = true;
		updateHeader();
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void loadMore() {
		if (!loadMoreEnabled || lastPage) {
			return;
		}
		loadingMore = true;
		updateFooter();
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		} else if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	private void updateHeader() {
		header.setVisibility(pullRefreshEnabled ? View.VISIBLE : View.GONE);
		String text = getContext().getString(refreshing ? R.string.views_refreshing : R.string.views_pull_to_refresh);
		if (refreshTime != null) {
			text += "\n" + getContext().getString(R.string.views_refresh_time, refreshTime);
		}
		header.setText(text);
	}

	private void updateFooter() {
		footer.setVisibility(loadMoreEnabled || lastPage ? View.VISIBLE : View.GONE);
		footer.setText(lastPage ? R.string.views_last_page : loadingMore ? R.string.views_loading_more : R.string.views_load_more);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && event.getY() - downY > header.getHeight() + 40 * getResources().getDisplayMetrics().density) {
				refresh();
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int row = position - getHeaderViewsCount();
		if (row < 0) {
			refresh();
		} else if (row >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
			loadMore();
		} else if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, row, id);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** A scroll that comes to rest on the footer. */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}
}
