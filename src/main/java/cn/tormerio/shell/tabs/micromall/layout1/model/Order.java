package cn.tormerio.shell.tabs.micromall.layout1.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Order {
	private String activationTime;
	private String bookingPeople;
	private String cancelDate;
	private String createDate;
	private String createName;
	private Boolean enable;
	private String expressNo;
	private String id;
	private String memberId;
	private String microMartId;
	private String modifyName;
	private String modifyTime;
	private String orderNo;
	private String payDate;
	private String payIds;
	private String payMoney;
	private int payStatus;
	private String payType;
	private int status;
	private String personAddress;
	private String personEmail;
	private String personMobile;
	private String personName;
	private String personSex;
	private String personTel;
	private String postCode;
	private double totalMoney;
	private int version;
	private ArrayList productOrders; // 商品明细数据
	
	/**
	 * Builds one order from a JSON record. Some keys differ in case from the fields: "expressNO",
	 * "orderNO", "payIDS", "personMobilePhone". Every key is required, so a missing one throws,
	 * and PageResult then drops the whole page.
	 */
	public static Order fromJson(JSONObject json) throws JSONException {
		Order mapMarker = new Order();
		mapMarker.activationTime  =json.getString("activationTime");
		mapMarker.bookingPeople  =json.getString("bookingPeople");
		mapMarker.cancelDate  =json.getString("cancelDate");
		mapMarker.createDate  =json.getString("createDate");
		mapMarker.createName  =json.getString("createName");
		mapMarker.enable  =json.getBoolean("enable");
		mapMarker.expressNo  =json.getString("expressNO");
		mapMarker.id  =json.getString("id");
		mapMarker.memberId  =json.getString("memberId");
		mapMarker.microMartId  =json.getString("microMartId");
		mapMarker.modifyName  =json.getString("modifyName");
		mapMarker.modifyTime  =json.getString("modifyTime");
		mapMarker.orderNo  =json.getString("orderNO");
		mapMarker.payDate  =json.getString("payDate");
		mapMarker.payIds  =json.getString("payIDS");
		mapMarker.payMoney  =json.getString("payMoney");
		mapMarker.payStatus = json.getInt("payStatus");
		mapMarker.payType = json.getString("payType");
		mapMarker.status = json.getInt("status");
		mapMarker.personAddress = json.getString("personAddress");
		mapMarker.personEmail = json.getString("personEmail");
		mapMarker.personMobile = json.getString("personMobilePhone");
		mapMarker.personName = json.getString("personName");
		mapMarker.personSex = json.getString("personSex");
		mapMarker.personTel = json.getString("personTel");
		mapMarker.postCode = json.getString("postCode");
		// org.json getDouble also accepts numeric strings, so "12.5" reads as 12.5.
		mapMarker.totalMoney = json.getDouble("totalMoney");
		mapMarker.version = json.getInt("version");
		// The product list key is required, and so is each key of each product: a bad product
		// fails the order.
		JSONArray productArray = json.getJSONArray("productOrderVOList");
		ArrayList<OrderProduct> mlist = new ArrayList<OrderProduct>();
		if (productArray != null && productArray.length() > 0) {
			for (int i = 0; i < productArray.length(); i++) {
				JSONObject productJson = productArray.getJSONObject(i);
				mlist.add(OrderProduct.fromJson(productJson));
			}
		}
		mapMarker.productOrders = mlist;
		return mapMarker;
	}

	/**
	 * Returns the stored list itself, so changes by the caller affect this order.
	 */
	public final ArrayList getProductOrders() {
		return productOrders;
	}

	public final String getCreateDate() {
		return createDate;
	}

	public final String getId() {
		return id;
	}

	public final int getPayStatus() {
		return payStatus;
	}

	public final int getStatus() {
		return status;
	}

	public final double getTotalMoney() {
		return totalMoney;
	}
	
	
}
