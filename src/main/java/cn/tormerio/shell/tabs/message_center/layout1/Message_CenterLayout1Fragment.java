package cn.tormerio.shell.tabs.message_center.layout1;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequester;
import cn.tormerio.base.utilities.JsonUtil;
import cn.tormerio.base.utilities.ResourceUtil;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.RefreshListItemClickListener;
import cn.tormerio.base.views.RefreshListListener;
import cn.tormerio.base.vo.MessageCenterInfors;
import cn.tormerio.shell.zhangshangmeibohui.MessageCenterLoader;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息中心: the tab's messages, a page at a time. A tap opens the message; the
 * list loads again whenever it shows again, so a message deleted there is gone.
 */
public class Message_CenterLayout1Fragment extends AppsRootFragment
		implements HttpRequestListener, LoadingDialogListener, RefreshListItemClickListener, RefreshListListener {
	private Context context;
	private MessageCenterLoader loader;
	private AppsLoadingDialog loadingDialog;
	AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	final ArrayList<MessageCenterInfors> messages = new ArrayList<MessageCenterInfors>();
	private Message_CenterLayout1Adapter adapter;
	/** The page the last reply held. */
	private int current = 1;
	private boolean isLastPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		loader = new MessageCenterLoader(fragmentInfo.getCustomizeTabId(), false);
		loadingDialog = new AppsLoadingDialog(context, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_message_center_layout1, container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.message_center_listview);
		emptyView = (AppsEmptyView) view.findViewById(R.id.message_center_emptyview);
		adapter = new Message_CenterLayout1Adapter(context, messages);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		listView.setItemClickListener(this);
		load(1);
		return view;
	}

	private void load(int page) {
		loadingDialog.show(ResourceUtil.getString(context, R.string.str_loading));
		loader.load(context, page, this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			load(1);
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequester request, String url, String response) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		try {
			JSONObject json = JsonUtil.parseJSONObject(response);
			current = json.getInt("current");
			if (current == 1) {
				messages.clear();
			}
			JSONArray list = json.getJSONArray("pageList");
			for (int i = 0; i < list.length(); i++) {
				messages.add(MessageCenterInfors.createFromJSON(list.getJSONObject(i)));
			}
			isLastPage = messages.size() >= json.getInt("count");
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setLastPage(isLastPage);
		adapter.notifyDataSetChanged();
		listView.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
		if (messages.isEmpty()) {
			emptyView.showEmpty();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequester request, String url) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		if (messages.isEmpty()) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showError();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("showcenterInfors", messages.get(position));
		bundle.putString("mTitle", fragmentInfo.getTitle());
		bundle.putString("CustomizeId", fragmentInfo.getCustomizeTabId());
		Message_CenterLayout1FragmentDetail detail = new Message_CenterLayout1FragmentDetail();
		detail.setArguments(bundle);
		detail.setTitle(messages.get(position).getTitle());
		navigationFragment.pushNext(detail, true);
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
