/*
 * Shows the details of one order and lets the user cancel it. onCreate reads orderId from the
 * arguments and builds the detail and status-update URLs from the server address. onCreateView
 * inflates a product list whose footer holds the order fields, then sends the detail request. The
 * fragment listens to both requests, and httpRequestDidFinish tells them apart by comparing the
 * url with detailUrl. Parsed details fill order and products. visibleProducts is shared with the
 * adapter and holds either the first product or all of them, switched by the expand row.
 * Cancelling goes through a confirmation dialog, and quitOrder sends status 5 for the order.
 */
package cn.tormerio.shell.tabs.micromall.layout1.order;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsResourceUtil;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.AppsAlertDialog;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.tabs.micromall.layout1.model.OrderInfo;
import cn.tormerio.shell.tabs.micromall.layout1.model.ProductItem;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详细信息展示界面
 */
public class MicroMallLayout1OrderDetailFragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener, LoadingDialogListener {
	private static final String LOG_UP_TAG = "gg"; //日志的标值
	public Resources resources;
	/**
	 * True while visibleProducts holds every product; reset to false on each new detail response.
	 */
	private boolean expanded = false;
	/**
	 * The two requests use separate objects, each created on first use.
	 */
	AppsHttpRequest detailRequest;
	AppsHttpRequest quitRequest;
	LoadingDialog loadingDialog;
	/**
	 * Compared with the callback url; any other non-detail response is handled as the cancel
	 * result.
	 */
	String quitUrl;
	Context context;
	private ListView listView; //显示全部订单的listview
	private ScrollView scrollView; //订单信息
	private AppsEmptyView emptyView; //无内容页
	private TextView totalPriceText;
	private TextView totalNumText;
	private TextView orderNumText;
	private TextView orderTimeText;
	private TextView statusText;
	private TextView expressNoText;
	private TextView receiverNameText;
	private TextView receiverPhoneText;
	private TextView receiverAddressText;
	private TextView postCodeText;
	private TextView removeOrderText;
	private View rootView;
	private String detailUrl;//详情链接地址
	private OrderInfo order;
	/**
	 * Every product of the loaded order, refilled on each detail response.
	 */
	private ArrayList products;//产品列表
	/**
	 * The same list object the adapter gets in onCreate, so clearing or filling it changes what
	 * the list shows.
	 */
	private ArrayList visibleProducts;//显示的产品列表
	private TextView totalVisibleText;//点击后显示隐藏所有产品
	private TextView expandIconView;//点击后显示隐藏所有产品
	/**
	 * Keeps its last value when the status matches no case, so an unknown status shows the
	 * previous label, or an empty one at first.
	 */
	private String statusLabel="";//订单状态
	private String server;
	/**
	 * Taken from the fragment arguments; when empty, the remove button does nothing.
	 */
	String orderId;
	private LinearLayout totalVisibleLayout;
	private MicroMallLayout1OrderDetailAdapter adapter;

	//UI刷新
	private void refreshOrderViews() {
		// Does nothing until a detail response has set order.
		if (order != null) {
			
			if(order.getTotalPrice()!=null){
				 // Formats with two decimals, e.g. 12.5 becomes "12.50" and is shown as "￥12.50".
				 DecimalFormat format = new DecimalFormat("0.00");
				 totalPriceText.setText("￥" + format.format(order.getTotalPrice()));
			}else{
				totalPriceText.setText("0.00");
			}
			
			// Sums each product's amount, e.g. amounts 2 and 3 show 5; with no products the count
			// text is left as it was.
			if(products!=null&&products.size()>0){
				int num = 0;
				Iterator it = products.iterator();
				while (it.hasNext()) {
					ProductItem product = (ProductItem) it.next();
					num += product.getAmount();
				}
				totalNumText.setText(String.valueOf(num));
			}
			orderNumText.setText(order.getOrderNo());
			orderTimeText.setText(order.getCreateDate());
			// The raw status number is written first and then replaced by statusLabel after the
			// switch.
			statusText.setText(String.valueOf(order.getStatus()));
			expressNoText.setText(order.getExpressNo());
			receiverNameText.setText(order.getPersonName());
			receiverPhoneText.setText(order.getPersonMobile());
			receiverAddressText.setText(order.getPersonAddress());
			postCodeText.setText(order.getPostCode());
			
			
			// Only status 1 makes the remove button visible; no case here hides it again.
			switch (order.getStatus()) {
			case 1:
				statusLabel=resources.getString(R.string.no_shipping);
			    removeOrderText.setVisibility(View.VISIBLE);
				break;
			case 2:
				statusLabel=resources.getString(R.string.dealing);
				break;
			case 3:
				statusLabel=resources.getString(R.string.shipped);
				statusText.setTextColor(resources.getColor(R.color.micro_mall_list_staue));
				break;
			case 4:
				statusLabel=resources.getString(R.string.received);
				break;
			// Status 5 is the value quitOrder sends; it falls into the empty default, which does
			// nothing more.
			case 5:
				statusLabel=resources.getString(R.string.quited);
			default:
				break;
			}
			statusText.setText(statusLabel);
		}
	}

	//取消订单请求
	static void quitOrder(MicroMallLayout1OrderDetailFragment fragment, String orderId) {
		// Static and given the fragment, so it works on that fragment's request, dialog and
		// quitUrl. Any exception is printed and swallowed.
		try {
			if (fragment.quitRequest == null)
				fragment.quitRequest = new AppsHttpRequest(fragment.context);
			Map params = new HashMap();
			params.put("orderId", orderId);
			// Status "5" is the one refreshOrderViews labels with R.string.quited.
			params.put("status", "5");
			if (fragment.loadingDialog != null)
				fragment.loadingDialog.show(AppsResourceUtil.getString(fragment.context, R.string.str_loading));
			fragment.quitRequest.request(fragment, fragment.quitUrl, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//显示Dialog
	private void showDialogMessage(String message) {
		// The alert is shown first and then given its message and a DetailDismissListener for its
		// buttons.
		AppsAlertDialog dialog=new AppsAlertDialog(context, 1);
		dialog.show();
		dialog.setMessage(message);
		dialog.setDialogListener(new DetailDismissListener(this,dialog));
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest httpRequest, String url) {
		// The loading dialog is dismissed whichever request failed.
		onCancelLoadingDialog();
		// A failed cancel only tells so; a failed detail request hides the details and shows the
		// empty view.
		if(url.equals(quitUrl)) {
			showDialogMessage(resources.getString(R.string.quit_order_faile));
		} else {
			scrollView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest httpRequest, String url, String data) {
		// The loading dialog is dismissed before any parsing, so it closes even when the body is
		// empty or unparsable.
		onCancelLoadingDialog();

		JSONObject jsonObject;
		// An empty body changes nothing, so after an empty detail response the details stay
		// hidden.
		if (!TextUtils.isEmpty(data)) {
				if (url.equals(detailUrl)) {
					try {
						// Each field is read with a strict getter, so a missing key throws
						// JSONException. That is caught below and only printed, leaving order and
						// the views unchanged.
						jsonObject = AppsUtil.parseJson(data);
						OrderInfo orderinfo = new OrderInfo();
						orderinfo.setActivationTime(jsonObject.getString("activationTime"));
						orderinfo.setBookingPeople(jsonObject.getString("bookingPeople"));
						orderinfo.setCancelDate(jsonObject.getString("cancelDate"));
						orderinfo.setCreateDate(jsonObject.getString("createDate"));
						orderinfo.setCreateName(jsonObject.getString("createName"));
						orderinfo.setEnable(jsonObject.getBoolean("enable"));
						orderinfo.setExpressNo(jsonObject.getString("expressNO"));
						orderinfo.setId(jsonObject.getString("id"));
						orderinfo.setMemberId(jsonObject.getString("memberId"));
						orderinfo.setMicroMartId(jsonObject.getString("microMartId"));
						orderinfo.setModifyName(jsonObject.getString("modifyName"));
						orderinfo.setModifyTime(jsonObject.getString("modifyTime"));
						orderinfo.setOrderNo(jsonObject.getString("orderNO"));
						orderinfo.setPayDate(jsonObject.getString("payDate"));
						orderinfo.setPayIds(jsonObject.getString("payIDS"));
						orderinfo.setPayMoney(jsonObject.getString("payMoney"));
						orderinfo.setPayStatus(jsonObject.getInt("payStatus"));
						orderinfo.setPayType(jsonObject.getString("payType"));
						orderinfo.setPersonAddress(jsonObject.getString("personAddress"));
						orderinfo.setPersonEmail(jsonObject.getString("personEmail"));
						orderinfo.setPersonMobile(jsonObject.getString("personMobilePhone"));
						orderinfo.setPersonName(jsonObject.getString("personName"));
						orderinfo.setPersonSex(jsonObject.getString("personSex"));
						orderinfo.setPersonTel(jsonObject.getString("personTel"));
						orderinfo.setPostCode(jsonObject.getString("postCode"));
						orderinfo.setTotalPrice(jsonObject.getDouble("totalMoney"));
						orderinfo.setStatus(jsonObject.getInt("status"));
						orderinfo.setVersion(jsonObject.getInt("version"));
						orderinfo.setProductType(jsonObject.getString("productType"));
						orderinfo.setProductvo(jsonObject.getString("productvo"));
						orderinfo.setProjectId(jsonObject.getString("projectId"));
						orderinfo.setProjectName(jsonObject.getString("projectName"));
						orderinfo.setRemark(jsonObject.getString("remark"));
						orderinfo.setSequence(jsonObject.getString("sequence"));
						orderinfo.setSubject(jsonObject.getString("subject"));

						JSONArray jsonArray = jsonObject.getJSONArray("productOrderVOList");
						ArrayList productItems = new ArrayList();
						if (jsonArray != null && jsonArray.length() > 0) {
							int index;
							for (index = 0; index < jsonArray.length(); index++) {
								// Products keep the array order, so the collapsed list shows the
								// first array element.
								productItems.add(ProductItem.fromJson(jsonArray.getJSONObject(index)));
							}
						}
						orderinfo.setProductList(productItems);
						order = orderinfo;

						// products is replaced, as a rebuilt view asks again. The collapsed list
						// starts with only the first product, and the expand row is hidden when
						// there is just one.
						products.clear();
						visibleProducts.clear();
						expanded = false;
						if (order != null&&order.getProductList().size()>0) {
							products.addAll(order.getProductList());
							if (products.size() <= 1) {
								totalVisibleLayout.setVisibility(View.INVISIBLE);
							}else{
								totalVisibleLayout.setVisibility(View.VISIBLE);
							}
							if(products.size()>0){
								visibleProducts.add((ProductItem)products.get(0));
							}
							scrollView.setVisibility(View.VISIBLE);
							// The adapter gets the same visibleProducts list it already holds.
							adapter.setProducts(visibleProducts);
							emptyView.setVisibility(View.GONE);
						}else{
							scrollView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
							emptyView.showEmptyState();
						}
						// order was assigned just above, so this branch shows the details and
						// fills the footer fields.
						if (order != null) {
							scrollView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
							refreshOrderViews();
						} else {
							scrollView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if(!TextUtils.isEmpty(data)){
					try {
						// Drops the first five characters and the last one before parsing. For a
						// 12-character body, indices 5 to 10 are parsed. A body shorter than six
						// characters throws StringIndexOutOfBoundsException, which the
						// JSONException catch does not cover.
						String json = data.substring(5, data.length() - 1);
						jsonObject = new JSONObject(json);
						int status = jsonObject.getInt("status");
						// Only status 1 counts as a cancelled order; any other value shows the
						// failure message.
						if(status==1){

							// The action is "updateorderstatus" followed by this app's id, so only
							// receivers for that exact string are told.
							String action="updateorderstatus"+ AppsProjectInfo.getInstance(context).appID;
		  	                Intent intent=new Intent(action);
		  	                context.sendBroadcast(intent);//发送广播
		  	                
							AppsAlertDialog dialog=new AppsAlertDialog(context, 1);
							dialog.show();
							dialog.setMessage(resources.getString(R.string.quit_order_success));
							// DetailPopListener handles the buttons of the success dialog.
							dialog.setDialogListener(new DetailPopListener(this,dialog));
						}else{
							showDialogMessage(resources.getString(R.string.quit_order_faile));
						}
					} catch (JSONException e) {
						showDialogMessage(resources.getString(R.string.quit_order_faile));
						e.printStackTrace();
					}
				}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (this.loadingDialog != null)
			this.loadingDialog.dismiss();
	}


	@Override
	public void onClick(View view) {
		// Only the expand row and the remove button are handled; other ids do nothing.
		switch (view.getId()) {

		case R.id.micro_layout1_totalvisible:
			// With zero or one product there is nothing to expand or collapse.
			if (products == null || products.size() <= 1)
				return;
			if(!expanded){
				// This text is replaced just below by the collapse label once the full list is
				// loaded.
				totalVisibleText.setText(context.getResources().getString(R.string.order_detail_visible));
				expandIconView.setBackgroundResource(R.drawable.car_list_close);
				if(products.size()>1){
					visibleProducts.clear();
					totalVisibleText.setText(context.getResources().getString(R.string.order_detail_gone));
					// The list is emptied and notified before the full product list is put back
					// and handed to the adapter.
					adapter.notifyDataSetChanged();
					visibleProducts.addAll(products);
					adapter.setProducts(visibleProducts);
					expanded=true;
				}
					
			}else{
				// Collapsing leaves only the first product visible and switches the icon back to
				// the expand drawable.
				if(products.size()>0){
					totalVisibleText.setText(context.getResources().getString(R.string.order_detail_visible));
					expandIconView.setBackgroundResource(R.drawable.car_list_expand);
					visibleProducts.clear();
					adapter.notifyDataSetChanged();
					if (products.size() <= 1) {
						totalVisibleText.setText(context.getResources().getString(R.string.order_detail_visible));
						if(products.size()>0)
						totalVisibleLayout.setVisibility(View.INVISIBLE);
					}
					visibleProducts.add((ProductItem)products.get(0));
					expanded=false;
					adapter.setProducts(visibleProducts);
				}
			}
			
			break;
		case R.id.textView_remove_order:
			if(TextUtils.isEmpty(orderId)){
				return;
			}else{
				// Two-button confirmation with sure and quit labels; its listener,
				// DetailRetryListener, gets the dialog and this fragment.
				AppsAlertDialog dialog=new AppsAlertDialog(context, 2);
				dialog.show();
				dialog.setMessage(resources.getString(R.string.sure_to_quit_order));
				dialog.setConfirmButtonText(R.string.sure);
				dialog.setCancelButtonText(R.string.quit);
				dialog.setDialogListener(new DetailRetryListener(this,dialog));
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(LOG_UP_TAG, "onCreate-------");

		// context and resources are taken before super.onCreate, and later code uses them without
		// null checks.
		context = getActivity();
		resources = getResources();
		server = AppsDataInfo.getInstance(context).getServer();
		Bundle bundle = getArguments();
		// getArguments returns null when no arguments were set, and this line then throws
		// NullPointerException.
		orderId = bundle.getString("orderId");
		detailUrl=new StringBuffer().append(server).append("/Apps123/tabs_getZXOrderDetail.action").toString();
		quitUrl=new StringBuffer().append(server).append("/Apps123/tabs_updateZXOrderStatus.action").toString();
		// The lists are created once per fragment, so a rebuilt view reuses the same products,
		// visibleProducts and adapter.
		visibleProducts=new ArrayList();
		products = new ArrayList();
		loadingDialog = new LoadingDialog(context, this);
		adapter = new MicroMallLayout1OrderDetailAdapter(visibleProducts, context);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(LOG_UP_TAG, "onCreateView-------");
		rootView = inflater.inflate(R.layout.fragment_tabs_micromall_layout1_order_detail_view, container, false);
		LayoutInflater linflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//触发加载布局
		// The footer is inflated without a parent and holds every order field and both clickable
		// rows.
		View footview= linflater.inflate(R.layout.fragment_tabs_micromall_layout1_order_detail_foot_view, null, false);

		listView = (ListView) rootView.findViewById(R.id.order_list_projects_show_detail);
		// The footer is added before setAdapter below; on Android versions before 4.4 the reverse
		// order throws.
		listView.addFooterView(footview);

		emptyView = (AppsEmptyView) rootView.findViewById(R.id.micro_mall_order_detail_empty);
		scrollView = (ScrollView) footview.findViewById(R.id.micro_mall_order_detail_scrollview);
		// The details stay hidden until a detail response shows them.
		scrollView.setVisibility(View.INVISIBLE);
		totalPriceText=(TextView) footview.findViewById(R.id.product_list_total_prices);
		totalNumText=(TextView) footview.findViewById(R.id.micro_car_productlist_num);
		totalVisibleText=(TextView)footview.findViewById(R.id.tv_totalivisible);
		listView.setAdapter(adapter);
		orderNumText=(TextView) footview.findViewById(R.id.micro_order_list_num);
		orderTimeText=(TextView) footview.findViewById(R.id.micro_order_list_time);
		statusText=(TextView) footview.findViewById(R.id.micro_order_list_staue);
		expressNoText=(TextView) footview.findViewById(R.id.micro_order_list_axpNo);
		receiverNameText=(TextView) footview.findViewById(R.id.micro_order_list_Name);
		receiverPhoneText=(TextView) footview.findViewById(R.id.micro_order_list_Phone);
		receiverAddressText=(TextView) footview.findViewById(R.id.micro_order_list_adress);
		postCodeText=(TextView) footview.findViewById(R.id.micro_order_list_code);
		expandIconView=(TextView) footview.findViewById(R.id.textview_listtotal_vilese);
		totalVisibleLayout=(LinearLayout) footview.findViewById(R.id.micro_layout1_totalvisible);
		totalVisibleLayout.setOnClickListener(this);
		removeOrderText=(TextView)footview.findViewById(R.id.textView_remove_order);
		removeOrderText.setOnClickListener(this);
		if (this.detailRequest == null)
			this.detailRequest = new AppsHttpRequest(context);
		Map params = new HashMap();
		params.put("orderId", orderId);
		// Only the detail request sends a jsoncallback parameter; quitOrder does not.
		params.put("jsoncallback", "apps123callback");

		if(loadingDialog!=null)loadingDialog.show(AppsResourceUtil.getString(context, R.string.str_loading));
		// The reply arrives in httpRequestDidFinish or httpRequestDidFail, and each of them
		// dismisses the loading dialog.
		detailRequest.request(this, detailUrl, params);
		// On first creation order is still null, so this does nothing. When the view is rebuilt
		// after a load, it fills the new footer from the kept order.
		refreshOrderViews();
		return rootView;
	}


	@Override
	public void onResume() {
		super.onResume();
		// The title is set again on every resume.
		this.setTitle(context.getResources().getString(R.string.micro_mall_order_detail));
	}
}
