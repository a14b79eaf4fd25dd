/*
 * Lists branches fetched page by page from the mctab_searchBranchInfo action, with
 * pull-to-refresh, load-more, a name search and a city picker. initdata sends the plain list
 * request and post sends the name search. Both use this fragment as listener, so
 * httpRequestDidFinish merges either reply into carMemberPageinfoList, which the list adapter also
 * holds. The server's page number and total count decide whether the list is replaced or appended
 * and whether more pages may load. A receiver for the "choiceCity" broadcast is registered in
 * onCreate and unregistered in onDestroy.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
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
import cn.tormerio.base.vo.CarMemberPageinfo;
import cn.tormerio.base.vo.CarMemberPageinfoVO;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CardNoLayout1CompanyFragment extends AppsNormalFragment implements View.OnClickListener,AppsHttpRequestListener,AppsLoadingDialogListener,RefreshListItemClickListener,RefreshListListener {
	/**
	 * Grows as pages arrive and is cleared when page 1 comes back; the adapter is given this same
	 * list.
	 */
	private ArrayList carMemberPageinfoList;
	private boolean isLastPage;
	private BroadcastReceiver circleBroadcastReceiver;
	protected AppsRefreshListView CarNoLayout1ListView;
	private CardNoLayout1CompanyListAdapter companyAdapter;
	private String ServerUrL ;
	private TextView addressTexit;
	String city;
	private Button searchButton;
	private EditText searchEditText;
	private Context mContext;
	private AppsEmptyView mAppsEmptyView;
	/**
	 * The page number last reported by the server; load-more asks for current + 1.
	 */
	protected int current = 1;
	/**
	 * The page requested when the search button starts a new search.
	 */
	protected int searchCurrent=1;
	//----查询店铺网络请求-----//
			private String Url;
			AppsHttpRequest request;
	private CardNoLayout1CompanyListAdapter adapter;
		/**
		 * Zero means no city filter: the cityId parameter is then left out of both requests.
		 */
		int cityId =  0;
		Boolean isRefreash =false;
		protected AppsLoadingDialog loginDialog;
		private String search;//搜索关键字，依据名字搜索，
		/**
		 * Chooses which request onLoadMore repeats: the name search when true, the plain list when
		 * false.
		 */
		private Boolean isSearch=false;
		private LinearLayout mLocationBt;
		AppsHttpRequest searchRequest;
	public CardNoLayout1CompanyFragment() {
		super();
	}
	
	public CardNoLayout1CompanyFragment(AppsRootFragment navigationFragment,int type) {
		super(navigationFragment, type);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mContext must be set before RegisterReeiverBoast runs, since registration goes through
		// it.
		mContext = getActivity();
		ServerUrL =  AppsDataInfo.getInstance(mContext).getServer();
		loginDialog = new AppsLoadingDialog(mContext, this);
		carMemberPageinfoList = new ArrayList<CarMemberPageinfoVO>();
		RegisterReeiverBoast();
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_cardno_layout1_companyfragment, container, false);
		companyAdapter = new CardNoLayout1CompanyListAdapter(carMemberPageinfoList, mContext);
		initView(view);
		return view;
	}
	

	//current 为请求的页码
	private void initdata(int current) {
			// The same request object is reused for every plain list load. Example: with cityId 0
			// and current 2, the parameters are jsoncallback, current=2, level=2 and
			// customizeTabId, with no cityId.
			if(request==null){
			request = new AppsHttpRequest(mContext);
			}
			Map<String, String> params = new HashMap<String, String>();
			if (cityId!=0) {//cityId不为0
				params.put("cityId", String.valueOf(cityId));
			}
			params.put("jsoncallback", "apps123");
			params.put("current", String.valueOf(current));
			params.put("customizeTabId", AppsUtil.getCurrentTabInfo(mContext).getCustomizeTabId());
			params.put("level", ""+current);
			Url = new StringBuffer().append(ServerUrL).append("/Apps123/mctab_searchBranchInfo.action").toString();
			// Every load shows the loading dialog, which is dismissed when the request finishes or
			// fails.
			if (loginDialog != null)
				loginDialog.show(AppsStringUtil.getString(mContext, R.string.str_loading));
			
			request.post(this, Url, params);
		}
	
	 /**
	  * @param current 第几页
	  */
	private void onRefresh(int current) {
			initdata(current);
	}
	
	/**
	 * Uses the same endpoint and parameters as initdata, plus branchName when the name is
	 * non-empty, and sends through its own searchRequest object. An empty name sends no
	 * branchName, so the reply is the unfiltered list.
	 */
	private void post(String name, int cityId, int current) {
		if(searchRequest==null){
			searchRequest = new AppsHttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		if (cityId!=0) {//cityId不为0
			params.put("cityId", String.valueOf(cityId));
		}
		params.put("jsoncallback", "apps123");
		params.put("current", String.valueOf(current));
		params.put("customizeTabId", AppsUtil.getCurrentTabInfo(mContext).getCustomizeTabId());
		params.put("level", ""+current);
		if(!TextUtils.isEmpty(name)){
		params.put("branchName", name);
		}
		Url = new StringBuffer().append(ServerUrL).append("/Apps123/mctab_searchBranchInfo.action").toString();
		if (loginDialog != null)
			loginDialog.show(AppsStringUtil.getString(mContext, R.string.str_loading));
		
		searchRequest.post(this, Url, params);
	}

		/**
		 * The action must match the "choiceCity" intent that CardNoLayout1CompanyLocationFragment
		 * broadcasts when a city is tapped; the receiver is created once and then reused.
		 */
		public void RegisterReeiverBoast(){
			if(circleBroadcastReceiver == null){
				circleBroadcastReceiver = new CityChoiceReceiver(this);
			}
			IntentFilter filter=new IntentFilter();
			filter.addAction("choiceCity");
			mContext.registerReceiver(circleBroadcastReceiver, filter);
		}
		
	@Override
	public void onCancelLoadingDialog() {
		if(loginDialog!=null)
			loginDialog.dismiss();
	}
	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String error) {
		onCancelLoadingDialog();
		// The error view replaces the list only when nothing has been loaded; a failed later page
		// leaves the rows already shown in place.
		if (carMemberPageinfoList.size() == 0) {
			CarNoLayout1ListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showError();
		}
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String tag, String response) {
		onCancelLoadingDialog();
		CarNoLayout1ListView.stopRefresh();
		CarNoLayout1ListView.stopLoadMore();
		try {
			if (response != null) {	
				CarMemberPageinfo updateInfo = CarMemberPageinfo.createPhotoInfoTabFromJSON(AppsUtil.parseJson(response));
				if(updateInfo !=null){
					//----得到当前页码----//
					current = updateInfo.getCurrent();
					// Page 1 replaces the rows, so a refresh or a new search does not append to
					// older results.
					if(current == 1){
						carMemberPageinfoList.clear();
					}
					if (updateInfo.getPageInfolist() != null && updateInfo.getPageInfolist().size() > 0) {
						
						carMemberPageinfoList.addAll(updateInfo.getPageInfolist());
					}
					if (carMemberPageinfoList.size() == 0) {//-----如果库里是空的-----//
						CarNoLayout1ListView.setVisibility(View.GONE);
						mAppsEmptyView.setVisibility(View.VISIBLE);
						mAppsEmptyView.showEmpty();
					} else {
						CarNoLayout1ListView.setVisibility(View.VISIBLE);
						mAppsEmptyView.setVisibility(View.GONE);
						companyAdapter.setItems(carMemberPageinfoList);
					}
					for (CarMemberPageinfoVO branch : (ArrayList<CarMemberPageinfoVO>) carMemberPageinfoList) {
						System.out.print(branch.getBranchName());
						Log.i("gdc", "BranchName"+branch.getBranchName());
					}
					
					// Paging ends when the loaded rows reach the server's total. With a count of
					// 25 and 10 rows per page, sizes 10 and 20 keep load-more on, while 25 marks
					// the last page.
					if(carMemberPageinfoList !=null &&  carMemberPageinfoList.size() < updateInfo.getCount()){
						//----不是最后一页就可以刷新-----//
						isLastPage = false;
						CarNoLayout1ListView.setLastPage(false);
						CarNoLayout1ListView.setPullLoadEnable(true);
					}else{
						//----设置最后一页加载更多无效-----//
						isLastPage = true;
						CarNoLayout1ListView.setLastPage(true);
					}
				}else{
					// A reply that cannot be read is taken as a failed request.
					httpRequestDidFail(request, response);
				}
				}
			
		} catch (JSONException e) {
			// Parse errors go down the failure path, so the dialog closes and the error view can
			// appear.
			e.printStackTrace();
			httpRequestDidFail(request, e.getMessage());
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
	}
	/**
	 * Wires the search and location buttons, the refresh list with its adapter and listeners, and
	 * the empty view; the address line is hidden whenever city is empty.
	 */
	public void initView(View view){
		searchButton=(Button) view.findViewById(R.id.CarNoLayout1_company_search);
		searchButton.setOnClickListener(this);
		mLocationBt= (LinearLayout) view.findViewById(R.id.location_linear);
		mLocationBt.setOnClickListener(this);
		CarNoLayout1ListView=(AppsRefreshListView) view.findViewById(R.id.CarNoLayout1_listview);
		searchEditText=(EditText) view.findViewById(R.id.search_city);
		addressTexit=(TextView) view.findViewById(R.id.CarNoLayout1_address);
		if(TextUtils.isEmpty(city)){
			addressTexit.setVisibility(View.GONE);
		}else{
			addressTexit.setVisibility(View.VISIBLE);
			addressTexit.setText(city);
		}
		CarNoLayout1ListView.setPullLoadEnable(true);
		CarNoLayout1ListView.initHeader();
		CarNoLayout1ListView.setRefreshListener(CardNoLayout1CompanyFragment.this);
		CarNoLayout1ListView.setDividerHeight(0);
		CarNoLayout1ListView.setBackgroundColor(getResources().getColor(R.color.car_no_list_bottom));
		CarNoLayout1ListView.setAdapter(companyAdapter);
		
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.emptyview_base);
		CarNoLayout1ListView.setItemClickListener(this);
	}
	@Override
	public void onRefresh() {
		// Pull-to-refresh always goes back to the plain list from page 1 and leaves search mode.
		isSearch=false;
		initdata(1);
	}
	@Override
	public void onLoadMore() {
		// Nothing is requested once the last page is known.
		if(!isLastPage){
			//------查询执行上拉加载更多-----//
			if(isSearch){
				// Search load-more reuses the last searched text and the current city filter.
				post(search,cityId,current+1);
			}else{
				//---默认执行上拉加载更多-----//
				initdata(current+1);
			}
			
					onCancelLoadingDialog();
				}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_linear:
			// Opens the city list; the user's choice comes back to this fragment through the
			// "choiceCity" broadcast.
			CardNoLayout1CompanyLocationFragment locationFragment =new CardNoLayout1CompanyLocationFragment();
			navigationFragment.pushNext(locationFragment, true);
			break;
			
		case R.id.CarNoLayout1_company_search:
				// Each press starts the search at searchCurrent with the current text and city
				// filter; a page-1 reply clears the list.
				search=searchEditText.getText().toString();
				isSearch=true;
				post(search, cityId, searchCurrent);
			break;

		default:
			break;
		}
	}
	
		public void unRegisterReeiverBoast(){
			try{
				// Wrapped in a try because unregisterReceiver throws when the receiver is not
				// registered; the exception is only printed.
				mContext.unregisterReceiver(circleBroadcastReceiver);
			}catch(Exception e){
				e.printStackTrace();
			}
		}

	
	@Override
	public void onDestroy() {
		unRegisterReeiverBoast();
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		// When rows are already held, as on return from the city list, they are shown again
		// without a request and the last-page state is restored on the list view. Otherwise page
		// current is loaded, which starts at 1.
		if(carMemberPageinfoList !=null && carMemberPageinfoList.size()>0 &&  !isRefreash){
			companyAdapter.notifyDataSetChanged();
			companyAdapter.setItems(carMemberPageinfoList);	
			if(isLastPage == true){
				CarNoLayout1ListView.setLastPage(true);
			}
		}else{
			if(isRefreash){
				isRefreash =false;
			}
			// The plain list is loaded, so load-more pages on with it, not with an earlier search.
			isSearch=false;
			initdata(current);
		}
		super.onResume();
		setTitle(getResources().getString(R.string.car_no_vip_adress));
	}



}
