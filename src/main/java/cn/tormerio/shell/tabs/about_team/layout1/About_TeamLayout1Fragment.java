/*
 * Lists team members through the paged list base class: onCreateView binds the list, request posts
 * the query for a page, parse turns each JSON item into a team record, and a tap pushes a detail
 * page.
 */
package cn.tormerio.shell.tabs.about_team.layout1;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsPageListFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.Pagination;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * 关于团队: the team from the server, a page at a time; a tap opens the member's page.
 */
public class About_TeamLayout1Fragment extends AppsPageListFragment<Pagination.AboutTeamVO> {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_about_team_layout1, container, false);
		bind((AppsRefreshListView) view.findViewById(R.id.about_team_listview),
				(AppsEmptyView) view.findViewById(R.id.about_team_emptyview), new AboutTeamLayout1Adapter(getActivity(), items));
		// Loading from page 1 starts only when the list is empty, so a recreated view shows the
		// items it already holds without a new request.
		if (items.isEmpty()) {
			load(1);
		}
		return view;
	}

	@Override
	protected void request(int page) {
		Map<String, String> params = new HashMap<String, String>();
		// The server picks the team by the tab's customizetabId and the page by current, which
		// counts from 1, as load(1) shows.
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		params.put("current", String.valueOf(page));
		params.put("jsoncallback", "apps123callback");
		// This fragment is passed as the request's listener, so the reply comes back to it.
		new AppsHttpRequest(getActivity()).post(this, AppsDataInfo.getInstance(getActivity()).getServer() + "/Apps123/tabs_getAboutTeamList.action", params);
	}

	@Override
	protected Pagination.AboutTeamVO parse(JSONObject json) throws JSONException {
		return Pagination.AboutTeamVO.createFromJSON(json);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		About_Team_Layout1DetailFragment detail = new About_Team_Layout1DetailFragment();
		// The detail page receives only the tapped member's title, and no other field of the
		// record.
		detail.setTitle(items.get(position).getTitle());
		navigationFragment.pushNext(detail, true);
	}
}
