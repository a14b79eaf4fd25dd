/*
 * Shows the cities that have branches, fetched in one request from the mctab_getExistCitys action
 * into a refresh list. Tapping a city broadcasts a "choiceCity" intent carrying the city's name
 * and id, which the branch list fragment's receiver listens for. It then schedules
 * CloseLocationTask half a second later. Pull-to-refresh repeats the request, and load-more is
 * turned off.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.utilities.AppsStringUtil;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsLoadingDialog;
import cn.tormerio.base.views.AppsLoadingDialogListener;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.RefreshListItemClickListener;
import cn.tormerio.base.views.RefreshListListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.CarMemberCityVO;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CardNoLayout1CompanyLocationFragment extends AppsRootFragment implements AppsHttpRequestListener,AppsLoadingDialogListener,RefreshListItemClickListener,RefreshListListener {

	
	protected AppsLoadingDialog loadingDialog;
	AppsHttpRequest request;
	private String url;
	private String serverUrl;
	private Context context;
	/**
	 * Shared with cityAdapter and indexed directly by the position passed to onItemClick.
	 */
	private ArrayList cities;
	private CardNoLayout1CompanyCityListAdapter cityAdapter;
	private AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		loadingDialog = new AppsLoadingDialog(context, this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_cardno_layout1_locationfragment, container, false);
		cities = new ArrayList();
		cityAdapter = new CardNoLayout1CompanyCityListAdapter(cities, context);	
		
		listView = (AppsRefreshListView) view.findViewById(R.id.list_view);
		// The request has no page parameter, so load-more is disabled and onLoadMore is left
		// empty.
		listView.setPullLoadEnable(false);
		listView.initHeader();
		listView.setDividerHeight(0);
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyview_base);
		listView.setRefreshListener(this);
		listView.setAdapter(cityAdapter);
		listView.setItemClickListener(this);
		// The first load starts as soon as the view is built, after the adapter and listeners are
		// in place, so the reply has somewhere to go.
		loadCities();
		return view;
	}
	
	private void loadCities() {
		// One request object serves the first load and every refresh; the dialog opened here is
		// closed in both result callbacks.
		if (request == null)
			request = new AppsHttpRequest(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123");
		params.put("customizeTabId", AppsUtil.getCurrentTabInfo(context).getCustomizeTabId());
		url = new StringBuffer().append(serverUrl).append("/Apps123/mctab_getExistCitys.action").toString();
		if (loadingDialog != null)
			loadingDialog.show(AppsStringUtil.getString(context, R.string.str_loading));
		
		request.post(this, url, params);
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null)
			loadingDialog.dismiss();
	}
	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String error) {
		onCancelLoadingDialog();
		// The error view shows only when no cities are on screen; a failed refresh keeps the old
		// list.
		if (cities.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showError();
		}
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String tag, String response) {
		onCancelLoadingDialog();
		// An empty or null reply only closes the dialog and leaves the list as it was.
		if (!TextUtils.isEmpty(response)) {
			try {
				//截取方法，由于返回的response前几位中包含一串不是json的数据，版我们需要剔除这些数据，到JSON字符串的第一位
				String jsonString = response.substring(response.indexOf("["), response.lastIndexOf("]") + 1);
				ArrayList list = CarMemberCityVO.createFromJSON(new JSONArray(jsonString));			
					
				// An empty array leaves earlier cities in place, so the empty view appears only
				// when none were ever loaded.
				if (list != null && list.size() > 0) {
					//----将列表存入list中，并发送到adapter去-----//
					cities.clear();
					cityAdapter.notifyDataSetChanged();
					cities.addAll(list);
				}
				if (cities.size() == 0) {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.showEmpty();
				} else {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					cityAdapter.setItems(cities);
				}
			} catch (JSONException | StringIndexOutOfBoundsException e) {
				// A reply with no readable list, such as an error message, is taken as a failed
				// request.
				e.printStackTrace();
				httpRequestDidFail(request, e.getMessage());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowId) {
		// The tapped row's name and id go out as the "city" and "id" extras.
		CarMemberCityVO city = (CarMemberCityVO) cities.get(position);
		String cityName = city.getCityName();
		int id=city.getId();
		Intent intent = new Intent("choiceCity");
		intent.putExtra("city", cityName);
		intent.putExtra("id", id);
		context.sendBroadcast(intent);
		// The Handler is bound to the calling thread's looper, so CloseLocationTask runs on that
		// thread 500 ms after the broadcast is sent.
		final Handler handler =new Handler();
		handler.postDelayed(new CloseLocationTask(this), 500);
	}
	@Override
	public void onResume() {
		super.onResume();
		setTitle(getResources().getString(R.string.store_inquiry));
	}
	@Override
	public void onLoadMore() {
		
	}
	@Override
	public void onRefresh() {
		// A refresh simply repeats the full city request; the reply replaces the list when it is
		// non-empty.
		loadCities();
		
	}
}
