/*
 * Order confirmation screen: it takes the selected cart entries from the "ShoppingCartList"
 * argument, lists the first two (or all after expanding), and collects receiver name, phone,
 * address and code in the list footer, prefilled from SharedPreferences. Cash on delivery first
 * asks the server for current data on every product id; if every product comes back, prices,
 * titles and codes are refreshed and a confirm dialog posts the order, otherwise the missing
 * products are deleted from the database and listed in an OffshelfDialog. The same HttpRequest and
 * this fragment as listener serve both requests, and httpRequestDidFinish tells the answers apart
 * by comparing the URL with productListUrl. A successful order saves the contact values, deletes
 * the ordered entries from the database and leaves the screen.
 */
package cn.tormerio.shell.tabs.micromall.layout1.shoppingcar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.DateUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtil;
import cn.tormerio.base.utilities.SharedPreferencesUtil;
import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.DialogListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnCancelLoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.SpecialPhotoInfoTabVO;
import cn.tormerio.shell.tabs.micromall.layout1.view.OffshelfDialog;
import cn.tormerio.shell.zhangshangmeibohui.R;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, HTTP listener and loading-dialog cancel listener, so all
 * request results and button taps arrive in the methods below.
 */
public class MicroMallLayout1CarSubmitOrderFragment extends AppsNormalFragment implements View.OnClickListener,HttpRequestListener,OnCancelLoadingDialogListener {
	/**
	 * 提交订单界面的view
	 */
	private View rootView;
	// 购物车列表控件
	private ListView orderListView;
	// 总件数,总金额,合计
	private TextView totalPriceText, totalNumText, totalVisibleText,
			closeListButton;
	// 应付总金额
	private double totalPrice;
	// 选中进入确认订单的选项
	protected ArrayList<ShoppingCart> cartList;
	// 列表的底部布局
	private LinearLayout totalLayout;
	// 商品列表
	private ArrayList<ShoppingCart> visibleCarts;

	// 订单条目
	EditText nameField, phoneField, addressField, emailField;
	// 在线支付,货到付款
	private TextView onlinePayButton, cashOnDeliveryButton;
	// 名字,电话,邮编,地址
	String personName, personPhone, personCode, personAddress;

	/**
	 * Server base URL from AppsDataInfo; the product-list and order-save paths are appended to it.
	 */
	String serverUrl;
	// 加载等待框
	protected LoadingDialog loadingDialog;
	// 网络连接相关
	HttpRequest httpRequest;
	// 网络请求地址
	private String productListUrl;
	// 页面加载适配器
	private MicroMallLayout1CarSubmitOrderAdapter cartAdapter;
	// 数据库
	DatabaseHelper databaseHelper;
	// 购物车dao
	private Dao cartDao = null;
	// 整个应用的上下文
	Context context;
	// 从服务器获取的商品信息
	private ArrayList<SpecialPhotoInfoTabVO.SpecialPageInfo> productList;
	// 提交订单方式，2为货到付款
	private int orderMode;
	// 列表展开标识
	private boolean isVisible = false;
	// 订单总额
	private double orderTotal = 0;
	// 资源
	private Resources res;

	/**
	 * Prepares data before any view exists, so cartList, visibleCarts and cartAdapter are ready
	 * for onCreateView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		cartList = new ArrayList<ShoppingCart>();
		visibleCarts = new ArrayList<ShoppingCart>();
		// 获取订单确认提交列表
		cartList = (ArrayList<ShoppingCart>) getArguments().get("ShoppingCartList");
		// The empty list made above is replaced by the argument, which must be a non-null list
		// under "ShoppingCartList" because size() is called on it directly.
		if (cartList.size() > 0) {
			// At most two entries are shown collapsed, e.g. 5 entries give 2 rows and 1 entry
			// gives 1.
			int visibleNum = (cartList.size() > 2) ? 2 : cartList.size();
			for (int i = 0; i < visibleNum; i++) {
				visibleCarts.add(cartList.get(i));
			}
		}

		// The adapter starts with the same visibleCarts instance that onClick later clears and
		// refills.
		cartAdapter = new MicroMallLayout1CarSubmitOrderAdapter(visibleCarts, context);
		loadingDialog = new LoadingDialog(context, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		databaseHelper = new DatabaseHelper(getActivity());
		productList = new ArrayList<SpecialPhotoInfoTabVO.SpecialPageInfo>();
		res = context.getResources();
		// If the DAO can't be obtained, the error is only printed and cartDao stays null.
		try {
			cartDao = databaseHelper.getShoppingCartDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the list with its footer, wires the footer controls and fields, prefills them and
	 * shows the first totals.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tabs_micromall_layout1_care_submitorder_view, container, false);

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = layoutInflater.inflate(
				R.layout.fragment_tabs_micromall_layout1_care_submit_information_bottom_view,
				null, false);
		orderListView = (ListView) rootView
				.findViewById(R.id.order_list_projects_show);
		// The footer goes in before setAdapter, which older ListView versions require.
		orderListView.addFooterView(footerView);
		totalLayout = (LinearLayout) footerView
				.findViewById(R.id.micro_layout1_totalvisible);
		totalLayout.setOnClickListener(this);
		orderListView.setAdapter(cartAdapter);
		orderListView.setDivider(null);

		totalPriceText = (TextView) footerView
				.findViewById(R.id.product_list_total_prices);
		totalNumText = (TextView) footerView
				.findViewById(R.id.micro_car_productlist_num);
		// 设置订单输入文本框
		nameField = (EditText) footerView.findViewById(R.id.micro_car_list_name);
		totalVisibleText = (TextView) footerView.findViewById(R.id.tv_totalivisible);
		phoneField = (EditText) footerView
				.findViewById(R.id.micro_car_list_phone);
		addressField = (EditText) footerView
				.findViewById(R.id.micro_car_list_adress);
		emailField = (EditText) footerView
				.findViewById(R.id.micro_car_list_email);
		// 设置在线支付和货到付款按钮
		onlinePayButton = (TextView) footerView
				.findViewById(R.id.textView_car_online);
		cashOnDeliveryButton = (TextView) footerView
				.findViewById(R.id.textView_car_cashdverliy);
		onlinePayButton.setOnClickListener(this);
		cashOnDeliveryButton.setOnClickListener(this);
		closeListButton = (TextView) footerView.findViewById(R.id.textview_close_list);
		// With two or fewer entries nothing is hidden, so the expand control is made invisible but
		// keeps its space.
		if (cartList.size() <= 2) {
			totalLayout.setVisibility(View.INVISIBLE);
		}

		// Each of the four field watchers sets the normal background when the field has text and
		// the other drawable when it is empty, re-checked after every change.
		nameField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(nameField.getText().toString())) {
					nameField.setBackgroundResource(R.drawable.micro_edittext_bg_nor);
				} else {
					nameField.setBackgroundResource(R.drawable.micro_edittext_bg_u);
				}

			}
		});
		phoneField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(phoneField.getText().toString())) {
					phoneField.setBackgroundResource(R.drawable.micro_edittext_bg_nor);
				} else {
					phoneField.setBackgroundResource(R.drawable.micro_edittext_bg_u);
				}
			}

		});
		addressField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(addressField.getText().toString())) {
					addressField.setBackgroundResource(R.drawable.micro_edittext_bg_nor);
				} else {
					addressField.setBackgroundResource(R.drawable.micro_edittext_bg_u);
				}
			}

		});
		emailField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(emailField.getText().toString())) {
					emailField.setBackgroundResource(R.drawable.micro_edittext_bg_nor);
				} else {
					emailField.setBackgroundResource(R.drawable.micro_edittext_bg_u);
				}
			}

		});
		// 缓存用户信息
		String cachedName = (String) SharedPreferencesUtil.getValue(context,
				"BuyUserName", "userReName", null,
				SharedPreferencesUtil.STRING);
		
		// Prefilled values are those saved after the last order with status 1; a missing or empty
		// value leaves the field as it is. The watchers are already attached, so a prefilled field
		// also gets the normal background.
		if (!TextUtils.isEmpty(cachedName)) {
			nameField.setText(cachedName);
		}
		String cachedPhone = (String) SharedPreferencesUtil.getValue(context,
				"BuyUserPhone", "userRePhone", null,
				SharedPreferencesUtil.STRING);
		
		if (!TextUtils.isEmpty(cachedPhone)) {
			phoneField.setText(cachedPhone);
		}
		String cachedAdress = (String) SharedPreferencesUtil.getValue(context,
				"BuyUserAdress", "userReAdress", null,
				SharedPreferencesUtil.STRING);
		
		if (!TextUtils.isEmpty(cachedAdress)) {
			addressField.setText(cachedAdress);
		}
		// The email field is filled from the code keys, and its text is later sent as postCode.
		String cachedEmail = (String) SharedPreferencesUtil.getValue(context,
				"BuyUserCode", "userReCode", null,
				SharedPreferencesUtil.STRING);
		
		if (!TextUtils.isEmpty(cachedEmail)) {
			emailField.setText(cachedEmail);
		}

		// 获取价格下载完成后会再次刷新
		refreshTotals();
		return rootView;
	}

	/**
	 * 刷新总额
	 */
	private void refreshTotals() {
		// A null or empty list leaves the labels unchanged. Otherwise the loop sums price times
		// amount in float and adds up the amounts. For example, 2 × 9.90 plus 1 × 5.00 gives
		// ¥24.80 and a count of 3.
		if (cartList != null && cartList.size()>0) {
			int totalNum = 0;
			float totalP = 0;
			for (ShoppingCart shoppingCart : cartList) {
				float price = shoppingCart.getPrice();
				totalP += price * shoppingCart.getAmount();
				totalNum = totalNum + shoppingCart.getAmount();
			}
			totalPrice = totalP;
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			String priceString = decimalFormat.format(totalPrice);
			totalPriceText.setText("¥" + priceString);
			totalNumText.setText(String.valueOf(totalNum));
		}
	}
	/**
	 * 按ShoppingCart将json集合剔除
	 * @param parameter
	 * @return
	 */
	private ArrayList excludeListedCarts(ArrayList parameter) {
		// Returns a copy of cartList without the entries whose recordId equals a returned product
		// id. Each removal uses the same object taken from cartList, and the break stops after the
		// first match per product. E.g. cart ids A, B, C with returned A, C give [B]; if either
		// list is empty the full copy comes back.
		ArrayList cacheCarts = new ArrayList();
		cacheCarts.addAll(cartList);
		if (cartList.size()>0&&parameter.size() > 0) {
			for (int i = 0; i < parameter.size(); i++) {
				for (int j = 0; j < cartList.size(); j++) {
					if (((SpecialPhotoInfoTabVO.SpecialPageInfo)parameter.get(i)).getId().equals(
							cartList.get(j).getRecordId())) {
						cacheCarts.remove(cartList.get(j));
						break;
					}

				}
			}
			return cacheCarts;
		}
		return cacheCarts;
	}
	/**
	 * Handles the expand/collapse footer and the two payment buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.micro_layout1_totalvisible://点击触发展开和收缩动作
			// Toggling only happens with more than two entries, matching the invisible control set
			// in onCreateView.
			if (cartList!=null&&cartList.size()>2) {
				if (!isVisible) {
					closeListButton.setBackgroundResource(R.drawable.car_list_close);
					totalVisibleText.setText(context.getResources().getString(
							R.string.order_detail_visible));
					if (cartList.size() > 2) {
						totalVisibleText.setText(context.getResources()
								.getString(R.string.order_detail_gone));
						// Expanding empties visibleCarts and hands the adapter the whole cartList;
						// isVisible records that state for the next tap.
						visibleCarts.clear();
						cartAdapter.notifyDataSetChanged();
						cartAdapter.setList(cartList);
						isVisible = true;
					}

				} else {
					if (cartList.size()>0) {
						totalVisibleText.setText(context.getResources().getString(
								R.string.order_detail_visible));
						closeListButton.setBackgroundResource(R.drawable.car_list_expand);
						visibleCarts.clear();
						cartAdapter.notifyDataSetChanged();
						// Collapsing rebuilds visibleCarts from the first two entries and gives it
						// back to the adapter.
						int visibleNum = (cartList.size() <= 2) ? cartList.size(): 2;
						if (cartList.size() <= 2) {
							totalVisibleText.setText(context.getResources()
									.getString(R.string.order_detail_visible));
						}
						for (int i = 0; i < visibleNum; i++) {
							visibleCarts.add(cartList.get(i));
						}
						isVisible = false;
						cartAdapter.setList(visibleCarts);
					}
				}
			}
			
			break;

		case R.id.textView_car_online://在线支付
			String toast = context.getResources().getString(
					R.string.is_developmenting);
			// Online payment only shows a one-button dialog with the is_developmenting text; no
			// request is sent.
			final AppsDialog developingDialog = new AppsDialog(context, 1);
			developingDialog.show();
			developingDialog.setMessage(toast);
			developingDialog.setOkButtonText(R.string.sure);
			developingDialog.setOnOkClickListener(new AppsDialog.OnOkClickListener() {

				@Override
				public void onOkClick() {
					developingDialog.dismiss();
				}
			});
			break;

		case R.id.textView_car_cashdverliy://货到付款
			if (!AppsUtils.isNetworkAvailable(getActivity())) {
				AppsUtils.showNetworkError(context);
			} else {
				// orderMode 2 decides the success handling in httpRequestDidFinish. The person
				// fields are cleared so that only postHttpRequest sets the values saved after
				// success.
				orderMode = 2;
				personName = null;
				personPhone = null;
				personCode = null;
				personAddress = null;
				String name = nameField.getText().toString();
				String phone = phoneField.getText().toString();
				String adress = addressField.getText().toString();

				// Name, phone and address are checked in that order and only the first empty one
				// is reported; the email/code field is not required.
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(context,
							res.getString(R.string.micro_noisEmpty_name),
							500).show();
				} else if (TextUtils.isEmpty(phone)) {
					Toast.makeText(context,
						res.getString(R.string.micro_noisEmpty_phone),
						500).show();
				} else if (TextUtils.isEmpty(adress)) {
					Toast.makeText(context,
							res.getString(R.string.micro_noisEmpty_adress),
							500).show();
				}
				else {
					// 获取订单中的产品id
					if (cartList != null && cartList.size() > 0) {
						// Record ids are joined with commas and no trailing comma, e.g.
						// "11,12,13".
						StringBuffer productIds = new StringBuffer();
						for (int i = 0; i < cartList.size(); i++) {
							if (i == (cartList.size() - 1)) {
								productIds.append(cartList.get(i).getRecordId());
							} else {
								productIds.append(cartList.get(i).getRecordId())
										.append(",");
							}
						}
						if (httpRequest == null) {
							httpRequest = new HttpRequest(context);
						}
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("productIds", productIds.toString());
						params.put("projectIds",
								AppsProjectInfo.getInstance(context).appID);
						params.put("jsoncallback", "apps123callback");
						// The URL is kept in a field because httpRequestDidFinish compares against
						// it to recognise this answer.
						productListUrl = new StringBuffer().append(serverUrl)
								.append("/Apps123/tabs_getZXProductList")
										.toString();
						if (loadingDialog != null) {
							loadingDialog.showLoading(ResourceUtil
									.getString(context,
											R.string.str_loading));
						}
						httpRequest.sendRequest(this,
								productListUrl, params);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Dismisses the loading dialog first; an empty response is then ignored for both requests.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request,String requestUrl, String response) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(response)) {
			if (requestUrl.equals(productListUrl)) {
				try {
					JSONArray productItemArray = new AppsUtils()
							.parseJSONArray(response);
					int cacheSize = 0;
					// productList is cleared and refilled only when the array has entries; an
					// empty array treats every cart entry as off the shelf.
					if (productItemArray.length() > 0) {
						productList.clear();
						for (int i = 0; i < productItemArray.length(); i++) {
							// 获取产品列表
							productList
									.add(SpecialPhotoInfoTabVO.SpecialPageInfo
											.createFromJSON(productItemArray
													.getJSONObject(i)));
						}
						cacheSize = productItemArray.length();
						// 所有商品都在售时更新价格、名称和编码
						if (cacheSize == cartList.size()) {
							if (cartList != null && cartList.size() > 0
									&& productList != null
									&& productList.size() > 0) {
								// Entries are matched to products by recordId. A price that
								// Float.parseFloat can't read throws, and the outer catch only
								// prints it, so no dialog follows.
								for (int i = 0; i < cartList.size(); i++) {
									for (int j = 0; j < productList.size(); j++) {
										if (cartList
												.get(i)
												.getRecordId()
												.equals(productList.get(j)
														.getId())) {
											String price = productList.get(j)
													.getPrice();
											cartList.get(i).setPrice(
													Float.parseFloat(price));
											cartList.get(i).setTitle(
													productList.get(j)
															.getProductName());
											cartList.get(i).setProductCode(productList.get(j).getProductCode());
										}
									}
								}
							}
							// Shows the totals again with the refreshed prices before the confirm
							// dialog is built.
							refreshTotals();
							// 计算总额，转换orderList弹出对话框
							if (cartList != null && cartList.size() > 0) {
								float tmpPrice = 0;
								for (ShoppingCart shoppingCart : cartList) {
									float price = shoppingCart.getPrice();
									tmpPrice += price
											* shoppingCart.getAmount();
								}
								
								// Field texts are read now, when the dialog is built, and those
								// values are what the confirm callback posts.
								String name = nameField.getText().toString();
								String phone = phoneField.getText().toString();
								String adress = addressField.getText()
										.toString();
								String userCode = emailField.getText().toString();
								
								double totalDouble = tmpPrice;
								DecimalFormat decimalFormat = new DecimalFormat(
										"0.00");
								String priceString = decimalFormat
										.format(totalDouble);
								String totalPriceInfo = res
										.getString(R.string.order_total)
										+ "¥" + priceString;
								// orderTotal keeps the confirmed total after this method returns.
								orderTotal = totalDouble;
								final AppsDialog dialog = new AppsDialog(
										context,
										2);
								dialog.show();
								dialog.setMessage(totalPriceInfo);
								dialog.setConfirmButtonText(R.string.str_ordeshopp);
								dialog.setCancelButtonText(R.string.str_orderNo);
								// Only a non-empty editString from the dialog leads to
								// postHttpRequest; otherwise editString is shown as a toast.
								dialog.setOnEditClickListener(new AppsDialog.editClick() {

									@Override
									public void onOkClick(String editString,
											int type) {
										dialog.dismiss();
										if (!TextUtils.isEmpty(editString)) {
											// 下载提交订单
											postHttpRequest(
													totalDouble, userCode,
													adress,
													phone, name);
										} else {
											Toast.makeText(
													context,
													editString,
													Toast.LENGTH_SHORT)
													.show();
										}
									}
								});
							}
						} else {
							// 先取出已经获取到的cartProduce记录,剩下的需要更新
							ArrayList shouldUpdate = excludeListedCarts(productList);
							// 遍历列表，发现没有在售的商品删除
							if(shouldUpdate.size()>0){
								// shouldUpdate holds the entries whose ids were not returned;
								// showProductDialog deletes them from the database and lists them.
								showProductDialog(shouldUpdate);
							}

						}

					} else {
						showProductDialog(cartList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Any other URL is taken as the order-save answer. The first five characters and
				// the last one are cut off before the text is parsed as JSON.
				String info = null;
				try {
					String jsonString = response.substring(5,
							response.length() - 1);
					JSONObject orderJSON = new JSONObject(jsonString);
					int status = orderJSON.getInt("status");
					String orderNo = null;
					if (orderJSON.has("orderNO")) {
						orderNo = orderJSON.getString("orderNO");
					}
					if (orderJSON.has("reason")) {
						info = orderJSON.getString("reason");
					}
					// Status 1 means success. The values saved here are the ones postHttpRequest
					// stored, which the next visit uses to prefill the fields.
					if (status == 1) {
						// 刷新用户信息保存
						SharedPreferencesUtil.putValue(context,
								"BuyUserName", "userReName",
								personName, SharedPreferencesUtil.STRING);
						SharedPreferencesUtil.putValue(
										context,
										"BuyUserPhone",
										"userRePhone", personPhone,
										SharedPreferencesUtil.STRING);
						SharedPreferencesUtil.putValue(
										context,
										"BuyUserAdress", "userReAdress",
										personAddress, SharedPreferencesUtil.STRING);
						SharedPreferencesUtil.putValue(
										context,
										"BuyUserCode", "userReCode",
										personCode, SharedPreferencesUtil.STRING);
						// 提交完成后清除当前Item选择
						try {
							// All ordered entries are deleted from the cart table after success.
							cartDao.delete(cartList);
						} catch (SQLException e) {
							e.printStackTrace();
						}

						if (cartList != null && cartList.size() > 0) {

							if (orderMode == 1) {
								navigationFragment.pop();
								StringBuilder productStr = new StringBuilder();
								for (int i = 0; i < cartList.size(); i++) {
									if (i == 0) {
										productStr.append(cartList.get(i)
												.getTitle());
									} else {
										productStr.append(",").append(
												cartList.get(i).getTitle());
									}
								}
								Bundle bundle = new Bundle();
								bundle.putString("title", productStr.toString());
								bundle.putString("orderNO", orderNo);
								DecimalFormat decimalFormat = new DecimalFormat(
										"0.00");
								String priceString = decimalFormat
										.format(orderTotal);
								bundle.putString("price", String
										.valueOf(priceString));
								bundle.putString("time", DateUtil
										.format(new Date()));
								MicroMallLayout1CarOrderFromFragment fragment = new MicroMallLayout1CarOrderFromFragment();
								fragment.setArguments(bundle);
								navigationFragment.pushNext(fragment, true);
							} else {
							// For cash on delivery, a success dialog is shown and its OK button
							// leaves this screen.
							if (orderMode == 2) {
								// 显示一个对话框，最后点击返回上一级
								String successText = res.getString(R.string.order_submti_success);
								final AppsDialog dialog = new AppsDialog(
										context,
										1);
								dialog.show();
								dialog.setMessage(successText);
								dialog.setOkButtonText(R.string.sure);
								dialog.setOnOkClickListener(new AppsDialog.OnOkClickListener() {
									@Override
									public void onOkClick() {
										dialog.dismiss();
										navigationFragment.pop();
									}
								});
							}
							}
						}
					} else {
						// Any status other than 1 shows the server's reason, which is null if the
						// answer had none.
						showErrorDialog(info);
					}

				} catch (JSONException e) {
					// A JSON failure shows whatever reason was read before the error, possibly
					// null.
					showErrorDialog(info);
					e.printStackTrace();
				}
			}
		}

	}
	/**
	 * 弹出提示
	 * @param str
	 */
	private void showErrorDialog(String str) {
		// One-button dialog that only closes itself.
		final AppsDialog dialog = new AppsDialog(context,
                1);
		dialog.show();
		dialog.setMessage(str);
		dialog.setOkButtonText(R.string.sure);
		dialog.setOnOkClickListener(new AppsDialog.OnOkClickListener() {
			@Override
			public void onOkClick() {
				dialog.dismiss();
			}
		});
	}
	/**
	 * 显示已下架的商品
	 * @param shouldBeDeleted
	 */
	private void showProductDialog(ArrayList shouldBeDeleted) {
		// An empty list does nothing. Otherwise the entries are deleted from the database before
		// the dialog lists them, and closing the dialog leaves this screen.
		if (shouldBeDeleted.size() > 0) {
			try {
				cartDao.delete(shouldBeDeleted);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			final OffshelfDialog noPriceProductDialog = new OffshelfDialog(
					context);
			noPriceProductDialog.setItems(shouldBeDeleted);
			noPriceProductDialog.show();
			noPriceProductDialog
					.setListener(new DialogListener() {
						@Override
						public void onCloseClick() {
							noPriceProductDialog.dismiss();
							navigationFragment.pop();
						}

					});
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String requestUrl) {
		// A failed request only dismisses the loading dialog; no message is shown.
		onCancelLoadingDialog();

	}

	/**
	 * 提交订单详情数据
	 * 
	 * @param totalPrice
	 *            总金额
	 * @param userCode
	 *            邮编
	 * @param userAdress
	 *            收货地址
	 * @param userPhone
	 *            收货人号码
	 * @param userName
	 *            收货人
	 */
	private void postHttpRequest(double totalPrice, String userCode,
			String userAdress, String userPhone, String userName) {
		try {
			// 提交成功后缓存联系方式和地址
			personName = userName;
			personPhone = userPhone;
			personCode = userCode;
			personAddress = userAdress;
			StringBuffer productIds = new StringBuffer();
			StringBuffer productNames = new StringBuffer();
			StringBuffer amounts = new StringBuffer();
			StringBuffer prices = new StringBuffer();
			StringBuffer productCodes = new StringBuffer();
			if (cartList != null && cartList.size() > 0) {
				// Builds parallel comma lists in cart order, so the i-th item of each belongs to
				// the same entry. For example, two entries give productIds "11,12", amounts "2,1"
				// and prices "9.9,5.0", since String.valueOf(float) does not pad decimals.
				for (int i = 0; i < cartList.size(); i++) {
					if (i == (cartList.size() - 1)) {
						productIds.append(cartList.get(i).getRecordId());
						productNames.append(cartList.get(i).getTitle());
						amounts.append(String.valueOf(cartList.get(i).getAmount()));
						prices.append(String.valueOf(cartList.get(i).getPrice()));
						productCodes.append(String.valueOf(cartList.get(i).getProductCode()));
					} else {
						productIds.append(cartList.get(i).getRecordId())
								.append(",");
						productCodes.append(cartList.get(i).getProductCode())
								.append(",");
						productNames.append(cartList.get(i).getTitle())
								.append(",");
						amounts.append(String.valueOf(cartList.get(i).getAmount()))
								.append(",");
						prices.append(String.valueOf(cartList.get(i).getPrice()))
								.append(",");
					}
				}
				String url = new StringBuffer()
						.append(serverUrl)
						.append("/Apps123/tabs_saveZXOrder.action").toString();
				// (重新)创建HttpRequest提交订单
				if (httpRequest == null) {
					httpRequest = new HttpRequest(context);
				}
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("productIds", productIds.toString());
				params.put("productNames", productNames.toString());
				params.put("prices", prices.toString());
				params.put("projectId", AppsProjectInfo.getInstance(context).appID);
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				// Only the total is formatted with two decimals, e.g. 24.8 is sent as "24.80".
				params.put("totalMoney", String.valueOf(decimalFormat.format(totalPrice)));
				params.put("postCode", userCode);
				params.put("personAddress", userAdress);
				params.put("personMobilePhone", userPhone);
				params.put("personName", userName);
				params.put("amount", amounts.toString());
				params.put("productCodes", productCodes.toString());
				// memberId comes from the login preferences and is null when none is stored.
				params.put("memberId", (String) SharedPreferencesUtil.getValue(context,
						"loginFile", "memberId", null, SharedPreferencesUtil.STRING));
				if (loadingDialog != null) {
					loadingDialog.showLoading(ResourceUtil.getString(context,
							R.string.is_submiting));
				}
				httpRequest.sendRequest(this, url, params);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The title is set again on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 设置显示标题
		setTitle(getResources().getString(R.string.micro_car));
	}

	@Override
	public void onCancelLoadingDialog() {
		// Also called at the start of both request callbacks, so one dismiss path serves a cancel
		// and a finished request.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
