package cn.tormerio.shell.tabs.about_team.layout1;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.utilities.JsonUtil;
import cn.tormerio.base.utilities.ResourceUtil;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.RefreshListItemClickListener;
import cn.tormerio.base.views.RefreshListListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.Pagination$AboutTeamVO;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关于团队: the team from the server, a page at a time; a tap opens the member's page.
 */
public class About_TeamLayout1Fragment extends AppsRootFragment
		implements AppsHttpRequestListener, LoadingDialogListener, RefreshListItemClickListener, RefreshListListener {
	private Context context;
	private AppsHttpRequest request;
	private AppsLoadingDialog loadingDialog;
	AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	final ArrayList<Pagination$AboutTeamVO> team = new ArrayList<Pagination$AboutTeamVO>();
	private AboutTeamLayout1Adapter adapter;
	/** The page the last reply held. */
	private int current = 1;
	private boolean isLastPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		request = new AppsHttpRequest(context);
		loadingDialog = new AppsLoadingDialog(context, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_about_team_layout1, container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.about_team_listview);
		emptyView = (AppsEmptyView) view.findViewById(R.id.about_team_emptyview);
		adapter = new AboutTeamLayout1Adapter(context, team);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		listView.setItemClickListener(this);
		if (team.isEmpty()) {
			load(1);
		}
		return view;
	}

	private void load(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		params.put("current", String.valueOf(page));
		params.put("jsoncallback", "apps123callback");
		loadingDialog.show(ResourceUtil.getString(context, R.string.str_loading));
		request.post(this, AppsDataInfo.getInstance(context).getServer() + "/Apps123/tabs_getAboutTeamList.action", params);
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url, String response) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		try {
			JSONObject json = JsonUtil.parseJSONObject(response);
			current = json.getInt("current");
			if (current == 1) {
				team.clear();
			}
			JSONArray list = json.getJSONArray("pageList");
			for (int i = 0; i < list.length(); i++) {
				team.add(Pagination$AboutTeamVO.createFromJSON(list.getJSONObject(i)));
			}
			isLastPage = team.size() >= json.getInt("count");
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setLastPage(isLastPage);
		adapter.notifyDataSetChanged();
		listView.setVisibility(team.isEmpty() ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(team.isEmpty() ? View.VISIBLE : View.GONE);
		if (team.isEmpty()) {
			emptyView.showEmpty();
		}
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		if (team.isEmpty()) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showError();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		About_Team_Layout1DetailFragment detail = new About_Team_Layout1DetailFragment();
		detail.setTitle(team.get(position).getTitle());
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
