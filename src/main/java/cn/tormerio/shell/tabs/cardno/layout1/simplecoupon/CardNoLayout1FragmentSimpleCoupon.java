/*
 * Shows a member's electronic coupons in two tabs, usable and unusable, each fetched page by page
 * from its own server action and kept in its own list, page counter and last-page flag.
 * SettingSelectStatus highlights a tab and then either copies that tab's stored rows into the
 * shared display list or requests its page 1. onRefresh and onLoadMore request page 1 or the next
 * page of the selected tab. httpRequestDidFinish routes each reply by its URL, merges the parsed
 * rows into that tab's list, and redraws only when the reply belongs to the selected tab. Setup
 * runs in order: onCreate builds the lists, adapter and receiver, onCreateView builds the URLs and
 * views, and onDestroy unregisters the receiver.
 */
package cn.tormerio.shell.tabs.cardno.layout1.simplecoupon;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.base.utilities.ResourceUtil;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.RefreshListCallback;
import cn.tormerio.base.views.RefreshListListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.Integral;
import cn.tormerio.base.vo.nh.IntegralVo;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @descrption 电子优惠券
 * 
 */

@SuppressLint("ValidFragment")
public class CardNoLayout1FragmentSimpleCoupon extends AppsNormalFragment implements HttpRequestListener,
		LoadingDialogListener, RefreshListListener, RefreshListCallback {
	/***************************************************常量********************************************************************************/
	static int Can_Use = 0;// 可以使用的状态
	/**
	 * Compared against status only; the request for this tab sends the literal "1" as its status
	 * parameter.
	 */
	static int Can_Not_Use = 1;// 不可用的状态
	/*****************************************************组件******************************************************************************/
	private SimpleCouponAdapter mMemberLayout1SimpleCouponAdapter;// 适配器
	/**
	 * This is the list handed to the adapter. It holds a copy of whichever per-tab list is showing
	 * and is rebuilt on every tab switch and every reply for the selected tab.
	 */
	private ArrayList IntegralList;// 数据源
	/**
	 * Its pull-to-refresh and load-more gestures call back into onRefresh and onLoadMore on this
	 * fragment.
	 */
	protected AppsRefreshListView mListView;// 列表容器
	protected AppsEmptyView mAppsEmptyView;// 空View
	/***************************************************顶部View***************************************************************************/
	private TextView mLinearLayoutUserLine;
	private TextView mLinearLayoutCanNotUserLine;
	protected TextView mUserBt;// 可用按钮
	protected TextView mUnUserBt;// 不可用按钮
	/**********************************************基础变量****************************************************************************/
	protected Boolean mOpenCache = false;// 是否打开了缓存
	protected Context mContext;// 上下文
	/**
	 * Rows of every usable page received so far; a page-1 reply replaces them and later pages
	 * append.
	 */
	private ArrayList mUseIntegralList;// 数据源
	/**
	 * Same as the usable list, for the unusable tab.
	 */
	private ArrayList mCanNotUseIntegralList;// 数据源
	protected LoadingDialog loginDialog;// 中心旋转
	HttpRequest request;// 网络工具类
	private String ServerUrL;// 服务器地址
	/**
	 * Shared by both reply branches; it holds whichever reply was parsed last, so its count is
	 * read in the same branch that set it.
	 */
	private IntegralVo mIntegralVo;// VO对象
	/**
	 * Both URLs are built in onCreateView, and replies are routed by comparing their URL with
	 * these strings.
	 */
	private String unusableUrl = null;// 不可用的电子优惠券
	private String usableUrl;// 可用的电子优惠券
	/**
	 * Selected tab, either Can_Use or Can_Not_Use. onLoadMore, onRefresh, onResume and the reply
	 * handlers read it to pick which list and last-page flag apply.
	 */
	int status = Can_Use;// 当前的状态
	/**
	 * Taken from the reply's current page rather than from the requested index; onLoadMore asks
	 * for this plus one.
	 */
	protected int mUsecurrent = 1;// 当前可用加载到的页数
	protected int mCanNotUsecurrent = 1;// 当前不可用加载到的页数
	/**
	 * Set once a reply shows the stored rows reach the server's count; while true, onLoadMore
	 * sends nothing for this tab.
	 */
	private boolean mUseisLastPage;// 可用是否全是加载数据
	private boolean mCanNotUseisLastPage;// 不可用是否全是加载数据
	/**
	 * When true, the next SettingSelectStatus for this tab requests page 1 even if rows are
	 * stored, then resets the flag to false.
	 */
	public boolean isUserRefreash = false;// 处理可用的刷新问题
	public boolean isCan_Not_User_Refreash = false;// 不可用的刷新问题
	/**
	 * Created once and reused; registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver circleBroadcastReceiver;// 广播

	public CardNoLayout1FragmentSimpleCoupon() {
		super();
	}

	/***
	 * 通过父类加载子类的方法
	 * 
	 * @param parentFragment
	 * @param navigationFragmentIndex
	 */
	public CardNoLayout1FragmentSimpleCoupon(AppsRootFragment parentFragment,
			int navigationFragmentIndex) {
		super(parentFragment, navigationFragmentIndex);

	}

	/**
	 * 注册广播
	 */
	public void RegisterReeiverBoast() {
		// The same receiver instance is reused, so a repeat call registers the existing object
		// again instead of creating a new one.
		if (circleBroadcastReceiver == null) {
			circleBroadcastReceiver = new SimpleCouponRefreshReceiver(this);
		}
		// The action name carries the app id, so only broadcasts for this app's id reach the
		// receiver.
		String act = "simpleCopon"
				+ AppsProjectInfo.getInstance(mContext).appID;
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(act);
		mContext.registerReceiver(circleBroadcastReceiver, mFilter);
	}

	/**
	 * 设置顶部View的状态
	 * 
	 * @param selected
	 */
	@SuppressWarnings("deprecation")
	public void SettingSelectStatus(int selected) {
		// 设置顶部View
		if (selected == Can_Use) {
			// Colours the usable tab's underline and clears the other one's background, so exactly
			// one tab looks selected.
			mLinearLayoutUserLine
					.setBackgroundColor(mContext.getResources().getColor(
							R.color.car_no_simple_coupon_color));
			mLinearLayoutCanNotUserLine.setBackgroundDrawable(null);
			// 判断是否请求接口
			if (mUseIntegralList.size() > 0 && isUserRefreash == false) {
				// This branch shows stored rows without contacting the server.
				mAppsEmptyView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				// The adapter was built over this same list object, so clearing it and notifying
				// first drops the other tab's rows before this tab's rows are added.
				IntegralList.clear();
				mMemberLayout1SimpleCouponAdapter.notifyDataSetChanged();
				IntegralList.addAll(mUseIntegralList);
				// 切换到可用的数据源
				mMemberLayout1SimpleCouponAdapter.setData(IntegralList);
				// 设置上拉加载可见还是不可见
				if (mUseisLastPage == true) {
					// Restores this tab's own last-page state, since the list view only holds the
					// state of whichever tab set it last.
					mListView.setLastPage(true);
				} else {
					mListView.setLastPage(false);
					mListView.setLoadMoreEnabled(true);
				}
			} else {
				// Resets the flag before requesting, so a later switch back can reuse the rows
				// this request brings.
				isUserRefreash = false;
				// The list is filled later in httpRequestDidFinish; until then the view keeps its
				// previous contents.
				onRefreshUseed(1);
			}
		} else {
			mLinearLayoutCanNotUserLine
					.setBackgroundColor(mContext.getResources().getColor(
							R.color.car_no_simple_coupon_color));
			mLinearLayoutUserLine.setBackgroundDrawable(null);
			// 判断是否请求接口
			if (mCanNotUseIntegralList.size() > 0
					&& isCan_Not_User_Refreash == false) {
				mAppsEmptyView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				IntegralList.clear();
				mMemberLayout1SimpleCouponAdapter.notifyDataSetChanged();
				IntegralList.addAll(mCanNotUseIntegralList);
				// 切换到不可用的数据源
				mMemberLayout1SimpleCouponAdapter.setData(IntegralList);
				// 设置上拉加载可见还是不可见
				if (mCanNotUseisLastPage == true) {
					mListView.setLastPage(true);
				} else {
					mListView.setLastPage(false);
					mListView.setLoadMoreEnabled(true);
				}
			} else {
				isCan_Not_User_Refreash = false;
				onRefreshCanNotUse(1);
			}

		}
	}

	/*************************************************************************************************************************************/
	@Override
	/**
	 * 网络请求失败
	 */
	public void httpRequestDidFail(HttpRequest request,
			String url) {
		// Either gesture may have started the request, so both indicators are stopped.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		onCancelLoadingDialog();
		IntegralList.clear();
		mMemberLayout1SimpleCouponAdapter.notifyDataSetChanged();
		// The list falls back to whatever pages the selected tab loaded earlier, whichever tab's
		// request failed.
		if (status == Can_Use) {
			if (mUseIntegralList.size() > 0) {
				IntegralList.addAll(mUseIntegralList);
			}
		} else {
			if (mCanNotUseIntegralList.size() > 0) {
				IntegralList.addAll(mCanNotUseIntegralList);
			}
		}
		// IntegralList is never null after onCreate, so this reduces to the size check; with no
		// stored rows the empty view is shown.
		if (IntegralList != null && IntegralList.size() > 0) {
			mAppsEmptyView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mMemberLayout1SimpleCouponAdapter.setData(IntegralList);
			// 设置上拉加载可见还是不可见
			if (status == Can_Use) {
				if (mUseisLastPage == true) {
					mListView.setLastPage(true);
				} else {
					mListView.setLastPage(false);
					mListView.setLoadMoreEnabled(true);
				}
			} else {
				if (mCanNotUseisLastPage == true) {
					mListView.setLastPage(true);
				} else {
					mListView.setLastPage(false);
					mListView.setLoadMoreEnabled(true);
				}
			}
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			mAppsEmptyView.showEmpty();
		}
	}

	/*************************************************************************************************************************************/
	@Override
	/**
	 * 网络请求成功
	 */
	public void httpRequestDidFinish(HttpRequest request,
			String url, String responseInfo) {
		// Indicators and the loading dialog stop first, so an empty reply, which skips everything
		// below, still ends the spinner.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(responseInfo)) {
			// 可用的数据源
			if (url.equals(usableUrl)) {
				try {
					// 保存数据
					if (mOpenCache) {
						// The cache entry is written before parsing, so a reply that later fails
						// to parse is still stored.
						CacheManager.saveCache(mContext,
								usableUrl,
								fragmentInfo.getCustomizeTabId(),
								responseInfo);
					}
					// 解析JSON
					JSONObject object = AppsUtil
							.toJSONObject(responseInfo);
					if (object != null) {
						mIntegralVo = IntegralVo.createFromJSON(object);
					} else {
						mIntegralVo = null;
					}
					// A null object leaves the stored rows and page counter unchanged, and the
					// last-page test below then yields false.
					if (mIntegralVo != null) {
						// 设置当前数据加载到了第几页
						mUsecurrent = mIntegralVo.getCurrent();
						// 第一页清空数据
						if (mUsecurrent == 1) {
							// Example: with ten rows per page, a reply for current 1 leaves 10
							// rows, and one for current 2 then brings the total to 20.
							mUseIntegralList.clear();
						}
						// 存放数据
						if (mIntegralVo != null
								&& mIntegralVo.getIntegrallist() != null
								&& mIntegralVo.getIntegrallist().size() > 0) {
							mUseIntegralList.addAll(mIntegralVo
									.getIntegrallist());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A reply for the tab that is no longer selected only updates that tab's rows and
				// last-page flag; the shown list stays the selected tab's.
				if (status != Can_Use) {
					// Example: 25 stored rows against a count of 25 gives true, so a later switch
					// to this tab shows no load-more footer.
					mUseisLastPage = mIntegralVo != null && mUseIntegralList.size() > 0
							&& mUseIntegralList.size() >= mIntegralVo.getCount();
					return;
				}
				// 清空适配器
				IntegralList.clear();
				// The adapter wraps this list, so it is notified right after the list is emptied.
				mMemberLayout1SimpleCouponAdapter.notifyDataSetChanged();
				// 存放数据源
				if (mUseIntegralList.size() > 0) {
					IntegralList.addAll(mUseIntegralList);
				}
				// 判断是否是全部加载完毕
				if (mIntegralVo != null && IntegralList.size() > 0
						&& IntegralList.size() >= mIntegralVo.getCount()) {
					// Example: count 25 with rows 10, 20, then 25 gives false, false, then true.
					// An empty list is never treated as the last page.
					mUseisLastPage = true;
					mListView.setLastPage(true);
				} else {
					mUseisLastPage = false;
					mListView.setLastPage(false);
					mListView.setLoadMoreEnabled(true);
				}
				// 存在数据
				if (IntegralList != null && IntegralList.size() > 0) {
					// The empty view and the list swap visibility, so only one of them shows at a
					// time.
					mAppsEmptyView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mMemberLayout1SimpleCouponAdapter.setData(IntegralList);
				} else {
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mAppsEmptyView.showEmpty();
				}
			} else if (url.equals(unusableUrl)) {
				try {
					// 保存数据
					if (mOpenCache) {
						CacheManager.saveCache(mContext,
								unusableUrl,
								fragmentInfo.getCustomizeTabId(),
								responseInfo);
					}
					// 解析JSON
					JSONObject object = AppsUtil
							.toJSONObject(responseInfo);
					if (object != null) {
						// Mirrors the usable branch, writing into the unusable counter, list and
						// flag.
						mIntegralVo = IntegralVo.createFromJSON(object);
					} else {
						mIntegralVo = null;
					}
					if (mIntegralVo != null) {
						// 设置当前数据加载到了第几页
						mCanNotUsecurrent = mIntegralVo.getCurrent();
						// 第一页清空数据
						if (mCanNotUsecurrent == 1) {
							// A page-1 reply replaces this tab's rows, and later pages append.
							mCanNotUseIntegralList.clear();
						}
						// 存放数据
						if (mIntegralVo != null
								&& mIntegralVo.getIntegrallist() != null
								&& mIntegralVo.getIntegrallist().size() > 0) {
							mCanNotUseIntegralList.addAll(mIntegralVo
									.getIntegrallist());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A late reply for the unselected tab only records its last-page state and leaves
				// the display alone.
				if (status != Can_Not_Use) {
					mCanNotUseisLastPage = mIntegralVo != null && mCanNotUseIntegralList.size() > 0
							&& mCanNotUseIntegralList.size() >= mIntegralVo.getCount();
					return;
				}
				// 清空适配器
				IntegralList.clear();
				// Clears the display before copying in this tab's rows.
				mMemberLayout1SimpleCouponAdapter.notifyDataSetChanged();
				// 存放数据源
				if (mCanNotUseIntegralList.size() > 0) {
					IntegralList.addAll(mCanNotUseIntegralList);
				}
				// 判断是否是全部加载完毕
				if (mIntegralVo != null && IntegralList.size() > 0
						&& IntegralList.size() >= mIntegralVo.getCount()) {
					// Uses the same size-against-count test as the usable branch.
					mCanNotUseisLastPage = true;
					mListView.setLastPage(true);
				} else {
					mCanNotUseisLastPage = false;
					mListView.setLastPage(false);
					mListView.setLoadMoreEnabled(true);
				}
				// 存在数据
				if (IntegralList != null && IntegralList.size() > 0) {
					// Shows the empty view instead when the tab has no rows.
					mAppsEmptyView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mMemberLayout1SimpleCouponAdapter.setData(IntegralList);
				} else {
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mAppsEmptyView.showEmpty();
				}
			}
		}

	}

	/**
	 * 初始化组件
	 */
	protected void iniView(View view) {
		// Called from onCreateView; the adapter it attaches must already exist from onCreate.
		mLinearLayoutUserLine = (TextView) view
				.findViewById(R.id.usereable_line);
		mLinearLayoutCanNotUserLine = (TextView) view
				.findViewById(R.id.unusereable_line);
		mUserBt = (TextView) view.findViewById(R.id.usereable);
		mUnUserBt = (TextView) view.findViewById(R.id.unuserable);

		// 列表
		mListView = (AppsRefreshListView) view
				.findViewById(R.id.level2_layout4_listView);
		// Hidden until a tab's rows or the empty view are chosen, so the list shows nothing before
		// data arrives.
		mListView.setVisibility(View.INVISIBLE);
		mListView.setLoadMoreEnabled(true);
		mListView.resetFooter();
		mListView.setDividerHeight(0);
		mListView.setAdapter(mMemberLayout1SimpleCouponAdapter);
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.level2_layout4_emptyview_base); // 空View
		// Both are needed: one routes refresh and load-more here, the other the list's further
		// callbacks.
		mListView.setRefreshListCallback(this);
		mListView.setRefreshListListener(this);
		//事件
		mUserBt.setOnClickListener(new UseTabClickListener(this));
		mUnUserBt.setOnClickListener(new UnUseTabClickListener(this));
	}

	@Override
	/**
	 * 隐藏掉中心旋转
	 */
	public void onCancelLoadingDialog() {
		// The dialog is created in onCreateView, so a reply or failure before then finds it null.
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before the adapter and the receiver registration below, which both use it.
		mContext = getActivity();
		IntegralList = new ArrayList();
		mUseIntegralList = new ArrayList();
		mCanNotUseIntegralList = new ArrayList();
		// The adapter holds IntegralList itself, so later clear and addAll calls on the field
		// change what it shows.
		mMemberLayout1SimpleCouponAdapter = new SimpleCouponAdapter(
				IntegralList, mContext);// 适配器
		// Registered here and undone in onDestroy, so the receiver lives as long as the fragment
		// instance.
		RegisterReeiverBoast();
	}

	@Override
	/**
	 * 创建视图
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_cardno_layout1_simple_coupon, container,
				false);
		// Defaults to false when the preference is absent.
		mOpenCache = (Boolean) PreferencesUtil.get(mContext,
				"cache.data", "OpenCache", false, PreferencesUtil.BOOLEAN);
		// The dialog gets this fragment as its listener, which lets onCancelLoadingDialog dismiss
		// it.
		loginDialog = new LoadingDialog(mContext, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		// 不可用的电子优惠券
		unusableUrl = new StringBuffer()
				.append(ServerUrL)
				.append("/Apps123/mctab_getMemberCouponByPager.action")
				.toString();
		// 可用的电子优惠券
		usableUrl = new StringBuffer()
				.append(ServerUrL)
				.append("/Apps123/mctab_getSimpleCouponToMemberCoupon.action")
				.toString();
		// 初始化组件
		iniView(view);
		return view;
	}

	@Override
	public void onDestroy() {
		// Unregistered before the parent's teardown, while mContext is still set.
		unRegisterReeiverBoast();
		super.onDestroy();
	}

	@Override
	/**
	 * 点击某条查看详情
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is read straight from IntegralList at the clicked position, cast to Integral,
		// and its id goes to the detail screen under the key "id".
		Bundle bundle = new Bundle();
		bundle.putSerializable("id", ((Integral) IntegralList.get(position))
				.getId());
		CardNoLayout1FragmentSimpleCouponDetail mCardNoLayout1FragmentSimpleCouponDetail = new CardNoLayout1FragmentSimpleCouponDetail();
		mCardNoLayout1FragmentSimpleCouponDetail.setArguments(bundle);
		// Pushed onto the navigation stack, so going back returns to this list.
		navigationFragment.pushNext(mCardNoLayout1FragmentSimpleCouponDetail,
				true);
	}

	@Override
	public void onLoadMore() {
		// 可用的加载更多
		if (status == Can_Use) {
			// No request is sent once the tab's last page is known.
			if (mUseisLastPage == false) {
				// Example: after a reply for page 2, this requests page 3.
				onRefreshUseed(mUsecurrent + 1);
			}
		} else {
			if (mCanNotUseisLastPage == false) {
				onRefreshCanNotUse(mCanNotUsecurrent + 1);
			}
		}
	}

	@Override
	public void onRefresh() {
		if (status == Can_Use) {
			// Page 1 reloads the selected tab; its reply clears and refills that tab's rows.
			onRefreshUseed(1);
		} else {
			onRefreshCanNotUse(1);
		}
	}

	/**
	 * 下拉刷新不可用的电子优惠券
	 */
	protected void onRefreshCanNotUse(int index) {
		// One HttpRequest is created lazily and shared by both tabs' requests.
		if (request == null) {
			request = new HttpRequest(
					getActivity());
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("current", String.valueOf(index));// 当前显示的页数
		// memberId comes from the login preferences and is null when it is absent.
		map.put("memberId", (String) PreferencesUtil.get(mContext,
				"loginFile", "memberId", null, PreferencesUtil.STRING));
		map.put("customizeTabId", AppsUtil.getFragmentInfo(mContext)
				.getCustomizeTabId());
		map.put("jsoncallback", "apps123callback");
		// 优惠券的状态
		map.put("status", "1");// 1--不可用
		// 中心旋转
		if (loginDialog != null) {
			// The dialog shows for each request and is dismissed by both reply callbacks.
			loginDialog.showWithText(ResourceUtil.getString(mContext,
					R.string.str_loading));
		}
		// The reply arrives in httpRequestDidFinish or httpRequestDidFail, which route it by this
		// URL.
		request.sendRequest(this, unusableUrl, map);
	}

	/**
	 * 下拉刷新可用的电子优惠券
	 */
	protected void onRefreshUseed(int index) {
		if (request == null) {
			request = new HttpRequest(
					getActivity());
		}
		// Same parameters as the unusable request, except that no status is sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("current", String.valueOf(index));// 当前显示的页数
		map.put("memberId", (String) PreferencesUtil.get(mContext,
				"loginFile", "memberId", null, PreferencesUtil.STRING));
		map.put("customizeTabId", AppsUtil.getFragmentInfo(mContext)
				.getCustomizeTabId());
		map.put("jsoncallback", "apps123callback");
		// 中心旋转
		if (loginDialog != null) {
			loginDialog.showWithText(ResourceUtil.getString(mContext,
					R.string.str_loading));
		}
		// Results land in the usable branch of httpRequestDidFinish.
		request.sendRequest(this, usableUrl, map);
	}

	@Override
	public void onResume() {
		// Each resume redisplays the selected tab's stored rows, or requests its page 1 when it
		// has none or a refresh is flagged.
		SettingSelectStatus(status);
		super.onResume();
		// The title is set after the parent's resume has run.
		setTitle(mContext.getResources().getString(R.string.e_coupons));
	}

	/***
	 * 反向注册广播
	 */
	public void unRegisterReeiverBoast() {
		// unregisterReceiver throws when the receiver is not registered; the exception is printed
		// instead of stopping onDestroy.
		try {
			mContext.unregisterReceiver(circleBroadcastReceiver); // 解绑
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
