/*
 * Shows the signed-in member's micro-mall orders as a paged list with pull-to-refresh and
 * load-more. Each page is posted to the server with the project id, the member id from preferences
 * and the page number. httpRequestDidFinish parses a PageResult, and processOrderList replaces the
 * list for page 1 or appends later pages, then chooses between the list and the empty view.
 * Tapping a row pushes MicroMallLayout1OrderDetailFragment with that order's id. An order-status
 * receiver is registered in onCreate and unregistered in onDestroy, and onResume reloads unless
 * orders are already held and no refresh is pending.
 */
package cn.tormerio.shell.tabs.micromall.layout1.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.utilities.AppsPreferences;
import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadMoreListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.ListItemClickListener;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.RefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.tabs.micromall.layout1.model.Order;
import cn.tormerio.shell.tabs.micromall.layout1.model.PageResult;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class MicroMallLayout1OrderFragment extends AppsNormalFragment implements LoadMoreListener, RefreshListener, AppsHttpRequestListener, LoadingDialogListener, ListItemClickListener {
	private AppsRefreshListView  mListView;//listView
	private MicroMallLayout1OrderAdapter orderAdapter;//适配器
	private Context mContext;
	// The last page number reported by the server; load-more requests current+1.
	protected int current = 1;//当前页面数
	// When true, the next onResume resets it and reloads page 1. This class only reads and resets
	// it.
	public boolean isRefreash = false;
	private View view;
	
	private String    serverUrl;       //服务器地址
	private String    orderListUrl;
	private AppsEmptyView mAppsEmptyView;//内容提醒
	// This list is shared with the adapter. It is created empty in onCreate, replaced by the
	// page-1 list on reload, and appended to on load-more.
	private ArrayList orders;  //列表集合
	// Set from each response by comparing the number of held orders with the server's total count.
	private boolean   isLastPage;//是否是上次加载
	protected LoadingDialog     loginDialog;//dialog
	AppsHttpRequest   request;
	public String userName;
	private LinearLayout mLinearLayoutOrder; 
	private Resources mResources; 
	// Operation codes for processOrderList; it throws on any other value.
	private static final byte LISTOPER_RELOAD = 0;
	private static final byte LISTOPER_ADD = 1;
	
	
	/**订单状态广播**/
	private BroadcastReceiver orderStatusReceiver;
	/**广播注册**/
	public void RegisterReeiverBoast(){
			// The receiver is created once and reused if registration runs again.
			if(orderStatusReceiver == null){
				orderStatusReceiver = new OrderStatusReceiver(this);
			}
			// The action carries the app id, so the receiver only gets broadcasts sent with this
			// app's id.
			String action = "updateorderstatus"+AppsProjectInfo.getInstance(mContext).appID;
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(action);
			mContext.registerReceiver(orderStatusReceiver, intentFilter);
	}
	
	public MicroMallLayout1OrderFragment(){
		
	}
	
	public MicroMallLayout1OrderFragment(AppsRootFragment parent, int fragmentIndex) {
		super(parent, fragmentIndex);
	}
	
	@Override
	public void onRefresh() {
		onRefresh(1);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Taps at positions past the held orders do nothing.
		if(orders != null && orders.size()>0 && position<orders.size()){
			bundle.putSerializable("orderId", ((Order)orders.get(position)).getId());
			// the member page opens this list without a fragmentInfo
			bundle.putSerializable("customizetabId",  fragmentInfo == null ? null : fragmentInfo.getCustomizeTabId());
			MicroMallLayout1OrderDetailFragment fragment = new MicroMallLayout1OrderDetailFragment();
			fragment.setArguments(bundle);
			navigationFragment.pushNext(fragment, true);
		}
	}
	
	@Override
	public void onLoadMore() {
		// On the last page, load-more does nothing. Otherwise the next page is requested and the
		// loading dialog that onRefresh showed is dismissed at once, so load-more shows no dialog.
		if(!isLastPage){
			onRefresh(current+1);
			onCancelLoadingDialog();
		}
	}
	
	// The parameter shadows the current field, which only changes when a response arrives. Page 1
	// leads to a reload and any higher page to an append.
	protected void onRefresh(int current) {
			request = new AppsHttpRequest(mContext);
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("projectId", AppsProjectInfo.getInstance(mContext).appID);
			// memberId is read from the "loginFile" preferences, with null as the default when it
			// is absent.
			paramsMap.put("memberId", (String)AppsPreferences.getValue(mContext, "loginFile", "memberId", null, AppsPreferences.STRING));
			paramsMap.put("current", String.valueOf(current));
			paramsMap.put("jsoncallback", "apps123callback");
			//获取订单列表地址 微商城订单列表
			orderListUrl=new StringBuffer().append(serverUrl).append("/Apps123/tabs_getZXOrderList.action").toString();
			if(loginDialog!=null){
				loginDialog.show(ResourceUtils.getString(mContext, R.string.str_loading));
			}
			// The result comes back through httpRequestDidFinish or httpRequestDidFail on this
			// fragment.
			request.post(this,orderListUrl, paramsMap);
	}

	public void initView(View view) {
		//列表提醒事项
		mAppsEmptyView=(AppsEmptyView) view.findViewById(R.id.micro_mall_order_empty);
		//列表
		mListView=(AppsRefreshListView) view.findViewById(R.id.micro_mall_order_listView);
		// The adapter must exist before this point; onCreateView creates it before calling
		// initView.
		mListView.setRefreshListener(this);
		mListView.setAdapter(orderAdapter);
		mListView.setLoadMoreListener(this);
		mListView.setItemClickListener(this);
		mLinearLayoutOrder = (LinearLayout) view.findViewById(R.id.microc_mallorder_linearlayout);
	}

	/**
	 * 请求失败回调
	 */
	@Override
	public void httpRequestDidFail(AppsHttpRequest httpRequest, String message) {
		// Any failure hides the list and the summary layout and shows the empty view.
		onCancelLoadingDialog();
		mAppsEmptyView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		mLinearLayoutOrder.setVisibility(View.GONE);
	}

	/**
	 * 数据请求回调
	 */
	@Override
	public void httpRequestDidFinish(AppsHttpRequest httpRequest, String tag, String httpResponse) {
		onCancelLoadingDialog();
		mListView.stopRefresh();//刷新
		mListView.stopLoadMore();//加载更多
		JSONObject contentObject = null;
		// An empty response only stops the refresh and load-more indicators; the list stays as it
		// was.
		if (!TextUtils.isEmpty(httpResponse)) {
			try {
				contentObject = AppsUtils.toJsonObject(httpResponse);
				if (contentObject != null) {
					PageResult mPageResult = PageResult.fromJson(contentObject);
					if (mPageResult != null) {
						 current = mPageResult.getCurrent();
					}
					// The page number picks the operation: page 1 replaces the list, while page 2
					// and later are appended.
					byte operation = (mPageResult.getCurrent() == 1 ? LISTOPER_RELOAD : LISTOPER_ADD);
					processOrderList(mPageResult.getPageList(), operation);
					//判断是否显示上啦加载 
					if (orders != null && orders.size() < mPageResult.getCount()) {
						mListView.setLastPage(false);
						mListView.setLoadMoreEnabled(true);
						isLastPage = false;
						mAppsEmptyView.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					} else {
						isLastPage = true;
						mListView.setLastPage(true);
						mListView.stopRefresh();
						mListView.setVisibility(View.VISIBLE);
						mAppsEmptyView.setVisibility(View.GONE);
					}
					// This check sets the final visibility, overriding what the branch above set.
					if (orders!=null && orders.size() > 0) {
						mAppsEmptyView.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						mLinearLayoutOrder.setVisibility(View.VISIBLE);
					} else{
						mAppsEmptyView.showEmpty();
						mLinearLayoutOrder.setVisibility(View.GONE);
						mAppsEmptyView.setVisibility(View.VISIBLE);
					}
				} else {
					// not JSON: shown as a failed request
					httpRequestDidFail(httpRequest, tag);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				// A JSON parse error is handled the same way as a failed request.
				httpRequestDidFail(httpRequest, tag);
			}
		}
	
	}
	
	/**
	 * 加载列表数据
	 * 
	 * @param object
	 *            列表数据
	 * @param oper
	 *            操作类型
	 */
	protected void processOrderList(ArrayList object, byte oper) {
		if (oper == LISTOPER_RELOAD) {
			// The old list is cleared and the adapter is told at once, so old rows vanish even
			// when the new page is empty.
			orders.clear();
			orderAdapter.notifyDataSetChanged();
			if (object == null || object.size() <= 0) {
				mListView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.showEmpty();
				mLinearLayoutOrder.setVisibility(View.GONE);
			} else {
				mListView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.GONE);
				// The page's list object becomes the held list itself, so later appends go into
				// it.
				orders = object;
				mLinearLayoutOrder.setVisibility(View.VISIBLE);
				orderAdapter.setItems(orders);
			}
		} else if (oper == LISTOPER_ADD) {
			mListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			// An empty appended page leaves the held list and the adapter untouched.
			if(object.size()>0){
				orders.addAll(object);
				orderAdapter.setItems(orders);
			}

		} else {
			throw new RuntimeException("oper != LISTOPER_RELOAD && oper != LISTOPER_ADD");
		}
		//判断列表数据
		if (orders!=null && orders.size() > 0) {
			mAppsEmptyView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mLinearLayoutOrder.setVisibility(View.VISIBLE);
		} else{
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			mAppsEmptyView.showEmpty();
			mLinearLayoutOrder.setVisibility(View.GONE);
		}
	}
	
    /**
     * 关闭加载对话框
     */
    @Override
    public void onCancelLoadingDialog() {
	if (loginDialog != null) {
	    loginDialog.dismiss();
	}
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mContext must be set before the receiver is registered and before any request is sent.
		// The order list and the dialog are created here so that onCreateView and onRefresh find
		// them.
		mContext = getActivity();
		orders = new ArrayList();
		loginDialog = new LoadingDialog(getActivity(), this);
		serverUrl = AppsDataInfo.getInstance(mContext).getServer();
		userName = (String) AppsPreferences.getValue(mContext, "loginFile", "savemUsername", null, AppsPreferences.STRING);
		RegisterReeiverBoast();
		super.onCreate(savedInstanceState);
	}
	
	public void initData(){
		onRefresh();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_tabs_micromall_layout1_order_view, container,false);
		// The adapter receives the same list object that processOrderList later replaces or
		// extends.
		orderAdapter = new MicroMallLayout1OrderAdapter(orders, mContext);
		initView(view);
		return view;
	}
	
	@Override
	public void onDestroy() {
		unRegisterReeiverBoast();
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		// When orders are already held and no refresh is pending, the held list and load-more
		// state are restored without a request. Otherwise page 1 is loaded.
		if (orders.size()>0&& !isRefreash ) {
			mListView.setVisibility(View.VISIBLE);
			orderAdapter.setItems(orders);
			if(isLastPage){//判断是否显示上啦加载 
				mListView.setLastPage(true);
			}else{
				mListView.setLastPage(false);
				mListView.setLoadMoreEnabled(true);
			}
		}else{
			if(isRefreash){
				isRefreash = false;
			}
			initData();
		}
		super.onResume();
		setTitle(mContext.getResources().getString(R.string.micro_mall_order_detail));
	}

	/**广播注销**/
	public void unRegisterReeiverBoast(){
		// unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
		// the exception is caught and printed.
		try {
			mContext.unregisterReceiver(orderStatusReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
