/*
 * AppsPageListFragment calls request for a page, the loader fetches it, and parse turns each JSON
 * item into an entry in items for the adapter to show. Page 1 loads when the view is created.
 * Tapping a row pushes a detail page built from that message.
 */
package cn.tormerio.shell.tabs.message_center.layout1;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsPageListFragment;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.vo.MessageCenterInfors;
import cn.tormerio.shell.zhangshangmeibohui.MessageCenterLoader;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * 消息中心: the tab's messages, a page at a time. A tap opens the message; the
 * list loads again whenever it shows again, so a message deleted there is gone.
 */
public class Message_CenterLayout1Fragment extends AppsPageListFragment<MessageCenterInfors> {

	private MessageCenterLoader loader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader is built once per fragment with the tab's customize id; it must exist before
		// the load(1) in onCreateView asks for a page.
		loader = new MessageCenterLoader(fragmentInfo.getCustomizeTabId(), false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_message_center_layout1, container, false);
		bind((AppsRefreshListView) view.findViewById(R.id.message_center_listview),
				(AppsEmptyView) view.findViewById(R.id.message_center_emptyview), new Message_CenterLayout1Adapter(getActivity(), items));
		load(1);
		return view;
	}

	@Override
	protected void request(int page) {
		loader.load(getActivity(), page, this);
	}

	@Override
	protected MessageCenterInfors parse(JSONObject json) throws JSONException {
		return MessageCenterInfors.createFromJSON(json);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only becoming visible reloads; being hidden leaves the list as it is.
		if (!hidden) {
			load(1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The tapped message goes into the bundle whole, together with the tab's title and
		// customize id. The position is used directly as the index into items.
		bundle.putSerializable("showcenterInfors", items.get(position));
		bundle.putString("mTitle", fragmentInfo.getTitle());
		bundle.putString("CustomizeId", fragmentInfo.getCustomizeTabId());
		Message_CenterLayout1FragmentDetail detail = new Message_CenterLayout1FragmentDetail();
		detail.setArguments(bundle);
		detail.setTitle(items.get(position).getTitle());
		navigationFragment.pushNext(detail, true);
	}
}
