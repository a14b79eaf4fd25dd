/*
 * A subclass writes request, which sends the call for a page and routes its reply to
 * httpRequestDidFinish or httpRequestDidFail, and parse, which turns one pageList entry into an
 * item. bind must run before the first reply, since both callbacks use the list, empty view and
 * adapter it stores. Refresh asks for page 1, whose reply replaces the items; load more asks for
 * current + 1, whose reply appends.
 */
package cn.tormerio.base;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequester;
import cn.tormerio.base.utilities.JsonUtil;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.RefreshListItemClickListener;
import cn.tormerio.base.views.RefreshListListener;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * A tab root listing the server's items a page at a time (replies {current, count, pageList}):
 * pull to refresh, load more to the last page, the empty and error views.
 */
public abstract class AppsPageListFragment<T> extends AppsRootFragment
		implements HttpRequestListener, LoadingDialogListener, RefreshListItemClickListener, RefreshListListener {

	/**
	 * Cleared and refilled in place, so an adapter built over this list shows each reply after
	 * notifyDataSetChanged.
	 */
	public final ArrayList<T> items = new ArrayList<T>();
	public AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	private BaseAdapter adapter;
	private AppsLoadingDialog loadingDialog;
	/** The page the last reply held. */
	private int current = 1;
	/**
	 * False until a reply shows otherwise; bind passes it on, so a list bound again to a new view
	 * keeps it.
	 */
	private boolean isLastPage;

	/** Asks for the page; the reply comes back to this fragment. */
	protected abstract void request(int page);

	protected abstract T parse(JSONObject json) throws JSONException;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made here, so load must not run before onCreate.
		loadingDialog = new AppsLoadingDialog(getActivity(), this);
	}

	/** Binds the list and its empty view of the page's layout to the adapter. */
	protected void bind(AppsRefreshListView listView, AppsEmptyView emptyView, BaseAdapter adapter) {
		this.listView = listView;
		this.emptyView = emptyView;
		this.adapter = adapter;
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setLastPage(isLastPage);
		listView.setRefreshListener(this);
		listView.setItemClickListener(this);
	}

	protected void load(int page) {
		loadingDialog.show(getActivity().getString(R.string.str_loading));
		request(page);
	}

	@Override
	public void httpRequestDidFinish(HttpRequester request, String url, String response) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		try {
			JSONObject json = JsonUtil.parseJSONObject(response);
			// The reply's page number, not the one asked for, decides clearing and the next load
			// more.
			current = json.getInt("current");
			if (current == 1) {
				items.clear();
			}
			JSONArray list = json.getJSONArray("pageList");
			for (int i = 0; i < list.length(); i++) {
				items.add(parse(list.getJSONObject(i)));
			}
			// Example: count 25 with ten per page; after page 3 there are 25 items, so load more
			// stops.
			isLastPage = items.size() >= json.getInt("count");
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setLastPage(isLastPage);
		adapter.notifyDataSetChanged();
		listView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		if (items.isEmpty()) {
			emptyView.showEmpty();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequester request, String url) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// With items already shown the list stays as it was; only an empty list turns to the error
		// view.
		if (items.isEmpty()) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showError();
		}
	}

	@Override
	public void onRefresh() {
		load(1);
	}

	@Override
	public void onLoadMore() {
		if (!isLastPage) {
			load(current + 1);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}
}
