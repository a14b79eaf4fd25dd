/*
 * Shows the member's point records as a paged, pull-to-refresh list, with totals for points added
 * and removed and the current score. onResume fills three parts, each from cache or by posting
 * with this fragment as listener: totals from mctab_getTotalRecord.action, a record page from
 * mctab_getMoneyRecord.action, and the member from tabs_getMember.action. httpRequestDidFinish
 * tells the replies apart by comparing the URL against the three stored URL fields. The server
 * decides paging: currentPage is taken from each reply, page 1 clears the list, and isLastPage is
 * set once the loaded count reaches the server's count. Pull-to-refresh loads page 1 and load-more
 * loads currentPage + 1.
 */
package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.AsyncHttpRequest;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.SharedPreferencesUtil;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnCancelLoadingDialogListener;
import cn.tormerio.base.views.OnListItemClickListener;
import cn.tormerio.base.views.OnRefreshLoadListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.CarMemberPageinfo;
import cn.tormerio.base.vo.CarMemberTotalRecordVO;
import cn.tormerio.base.vo.nh.MicroMallMemberVo;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分记录
 */
public class CardNoLayout1FragmentCodeIntegration extends AppsNormalFragment
		implements 
		HttpRequestListener,
		OnCancelLoadingDialogListener,
		OnListItemClickListener,
		OnRefreshLoadListener {
	//*****************全局变量定义区**************************
	//上下文
	private Context context;
	// 用户信息实体	
	private MicroMallMemberVo memberVo;
	// 积分增加总数
	private TextView addScoreText;
	// 积分减少总数
	private TextView lessScoreText;
	// 用户现有积分
	private TextView userScoreText;
	// 视图
	private View rootView;
	// 请求
	// 列表展现请求 
	AsyncHttpRequest request;
	// 积分总计请求
	AsyncHttpRequest totalRequest;
	// 用户信息请求
	AsyncHttpRequest memberRequest;
	// 列表
	private AppsRefreshListView listView;
	// 空视图
	private AppsEmptyView emptyView;
	//用户积分记录
	private ArrayList records = new ArrayList();
	//服务端地址
	private String serverUrl;
	//获取积分记录地址
	private String moneyRecordUrl;
	//获取积分总计地址
	private String totalRecordUrl;
	//获取用户信息地址
	private String memberUrl;
	//积分总计
	private CarMemberTotalRecordVO totalRecord;	  	
	//消息接收器
	private BroadcastReceiver receiver;
	//积分记录适配器	
	private CardNoIntegrationRecordAdapter adapter;
	//当前页数	
	protected int currentPage = 1;
	//是否是最后一页
	private boolean isLastPage;
	// 提示信息
	protected LoadingDialog loadingDialog;
	// 是否需要刷新
	public boolean needRefresh = false;
	//****************全局变量区结束**************************
	
	
	
	/**
	 * 加载列表数据。
	 * 
	 */
	private void loadRecords(int current) {
		//请求
		if (request == null) {
			// Created once and shared by the initial load, refresh and load-more.
			request = new AsyncHttpRequest(context);
		}
		//创建请求参数
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("jsoncallback", "apps123callback");
		// The memberId comes from the "loginFile" preferences, with null passed as the default.
		parameters.put("memberId", (String) SharedPreferencesUtil.get(context, "loginFile",
				"memberId", null, SharedPreferencesUtil.STRING));
		//积分记录类型
		parameters.put("type","2");
		//当前页数
		parameters.put("current", String.valueOf(current));
		// 数据URL
		moneyRecordUrl = new StringBuffer().append(serverUrl).append(
				"/Apps123/mctab_getMoneyRecord.action").toString();
		// 显示提示框
		if (loadingDialog != null) {
			// 显示提示框
			loadingDialog.show(CommonUtils.getString(context,
					R.string.str_loading));
		}
		// 请求积分记录
		request.post(this, moneyRecordUrl, parameters);
	}
	
	/** 请求失败时处理。
	 */
	@Override
	public void httpRequestDidFail(AsyncHttpRequest httpRequest, String url) {
		// 关闭加载提示框。
		onCancelLoadingDialog();
		// 完成刷新。
		listView.stopRefresh();
		// 完成加载更多
		listView.stopLoadMore();
	}
	
	/**  处理异步请求的结果
	 */
	@Override
	public void httpRequestDidFinish(AsyncHttpRequest httpRequest, String url,
			String result) {
		// 关闭数据加载提示框
		onCancelLoadingDialog();
		// 刷新停止
		listView.stopRefresh();
		// 加载更多
		listView.stopLoadMore();
		//积分记录列表请求
		if (moneyRecordUrl.equals(url)) {
			// A null result leaves the list and paging state unchanged; the list's refresh and
			// load-more indicators were already stopped above.
			if (result != null) {
				// 利用服务器返回的数据生成JSONObject对象
				JSONObject json = AppsUtils.parseJson(result);
				try {
					// 利用json对象生成page info
					CarMemberPageinfo memberPageInfo = CarMemberPageinfo.createCarMemberMoneyRecordFromJSON(json);

					// currentPage follows the page the server reports, not the page that was
					// requested.
					if (memberPageInfo != null) {
						// 获取当前页数
						currentPage = memberPageInfo.getCurrent();
						// Page 1 means a fresh load, such as a refresh, so old rows are dropped
						// before the new ones are added.
						if (currentPage == 1) {
							records.clear();
							adapter.notifyDataSetChanged();
						}
						// list集合添加数据
						records.addAll(memberPageInfo.getCarMemberPageInfolist());
						// An empty result hides the list entirely.
						if (records.size() == 0) {
							listView.setVisibility(View.GONE);
						} else {
							listView.setVisibility(View.VISIBLE);
							adapter.setData(records);
						}
						// 如果已加载数量小于总数
						if (records != null
								&& records.size() < memberPageInfo.getCount()) {
							// With a count of 25 and 20 rows loaded, more can load. After the next
							// page brings the total to 25, the else branch marks the last page.
							isLastPage = false;
							// 加载更多数据
							listView.setLastPage(false);
							listView.setPullLoadEnable(true);
						} else {
							isLastPage = true;
							listView.setLastPage(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 此处是获取积分总数使用
		} else if (totalRecordUrl.equals(url)) {
			// A null result leaves the previous totals on screen.
			if (result != null) {
				try {
					JSONObject json = AppsUtils.parseJson(result);
					// 利用json对象生成积分总计
					totalRecord = CarMemberTotalRecordVO.createFromJSON(json);
					// 总计非空，显示总计
					if (totalRecord != null) {
						// The added total gets a "+" and the removed total a "-", for example
						// "+30" and "-10".
						addScoreText.setText("+" + totalRecord.getAddScore());
						lessScoreText.setText("-" + totalRecord.getLessScore());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (memberUrl.equals(url)) {//  获取会员信息使用
			JSONObject json = AppsUtils
					.parseJson(result);
			try {
				memberVo = MicroMallMemberVo
						.createFromJSON(json);
				if (memberVo != null) {
					// The score is shown only when parsing gave a member; any failure is printed
					// and skipped.
					userScoreText.setText(memberVo.getScore());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 关闭提示框。
	 * 
	 */
	@Override
	public void onCancelLoadingDialog() {
		// The single dialog is shared by all three requests, so the first reply to arrive
		// dismisses it.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}


	/**	 
	 * 创建时
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only calls super; context, server address and dialog are set in onCreateView instead.
		super.onCreate(savedInstanceState);
	}


	/** 创建视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_tabs_cardno_layout1_view_code_integration,
				container, false);		
		// context is obtained here, so every request method relies on the view having been
		// created.
		context = getActivity();
		// 获取服务器地址
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		loadingDialog = new LoadingDialog(context, this);
		// 列表展示
		listView = (AppsRefreshListView) rootView.findViewById(R.id.car_no_code_integration_listView);
		// 空界面
		emptyView = (AppsEmptyView) rootView.findViewById(R.id.car_no_code_integration_empty);
		// 用户现有积分
		userScoreText=(TextView) rootView.findViewById(R.id.car_no_code_integration);
		// 积分增加总数
		addScoreText=(TextView) rootView.findViewById(R.id.car_no_code_plus);
		// 积分减少总数
		lessScoreText=(TextView) rootView.findViewById(R.id.car_no_code_reduction);
		
		// Load-more and pull-refresh are both enabled, and this fragment receives onRefresh and
		// onLoadMore.
		listView.setPullLoadEnable(true);
		listView.enablePullRefresh();
		listView.setRefreshListener(this);
		// The adapter is given the same records list that the reply handler clears and appends to.
		adapter = new CardNoIntegrationRecordAdapter(
				records, context);
		listView.setAdapter(adapter);
		// listView监听
		listView.setItemClickListener(this);
		return rootView;
	}
	
	@Override
	public void onDestroy() {		
		try {
			// A failure to unregister is printed and ignored so that super.onDestroy still runs.
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/************
	 * 列表选中事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onLoadMore() {
		// Nothing is requested once the last page is reached.
		if (!isLastPage) {
			// 加载更多时加载积分列表
			loadRecords(currentPage+1);
			// The loading dialog that loadRecords just showed is dismissed straight away.
			onCancelLoadingDialog();
		}
	}

	/**
	 * Requests page 1, which clears the list when the reply arrives.
	 */
	@Override
	public void onRefresh() {
		// 重新加载积分列表
		loadRecords(1);
	}

	@Override
	public void onResume() {		
		// Each of the three blocks below either reuses what is already loaded or sends its own
		// request. needRefresh makes all three reload; the last one clears it.
		if (totalRecord != null && !needRefresh) {
			// Cached totals are reused while they exist and no refresh is pending.
			addScoreText.setText(totalRecord.getAddScore());
			lessScoreText.setText(totalRecord.getLessScore());
		} else {
			// 请求积分总计
			if (totalRequest == null) {
				totalRequest = new AsyncHttpRequest(context);
			}
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("jsoncallback", "apps123callback");
			parameters.put("memberId", (String) SharedPreferencesUtil.get(context, "loginFile",
					"memberId", null, SharedPreferencesUtil.STRING));
			// type "2" is the same record type used by the list request.
			parameters.put("type","2");
			totalRecordUrl = new StringBuffer().append(serverUrl).append(
					"/Apps123/mctab_getTotalRecord.action").toString();
			// 显示提示信息
			if (loadingDialog != null) {
				// 显示提示信息
				loadingDialog.show(CommonUtils.getString(context,
						R.string.str_loading));
			}
			totalRequest.post(this, totalRecordUrl, parameters);
		}
		// Rows that are already loaded are shown again; otherwise the page in currentPage is
		// requested, which is 1 at first.
		if (records != null && records.size() > 0 && !needRefresh) {
			adapter.notifyDataSetChanged();
			adapter.setData(records);
		} else {
			// 加载当前页数据
			loadRecords(currentPage);
		}
		if (memberVo != null && !needRefresh) {
			userScoreText.setText(memberVo.getScore());
		} else {
			// Cleared only in this last block, after the first two blocks have read it.
			needRefresh = false;
			if (memberRequest == null) {
				memberRequest = new AsyncHttpRequest(context);
			}
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("jsoncallback", "apps123callback");
			parameters.put("customizetabId", AppsUtils
					.getCurrentTab(context).getCustomizeTabId());
			parameters.put("jsoncallback", "apps123callback");
			parameters.put(
					"memberId",
					(String) SharedPreferencesUtil.get(context, "loginFile",
							"memberId", null, SharedPreferencesUtil.STRING));
			memberUrl = new StringBuffer().append(serverUrl).append(
					"/Apps123/tabs_getMember.action").toString();
			// 显示提示信息
			if (loadingDialog != null) {
				// 显示提示信息
				loadingDialog.show(CommonUtils.getString(context,
						R.string.str_loading));
			}
			memberRequest.post(this, memberUrl, parameters);
		}
		// Restores the last-page state on the list for a view that was built again.
		if (isLastPage) {
			listView.setLastPage(true);
		}
		super.onResume();
		// The title is set after super.onResume.
		setTitle(getResources().getString(
				R.string.car_no_integral_info));
	}
	

}
