/*
 * Holds one order from an order page, filled by fromJson from a single JSON object. PageResult
 * calls fromJson for each element of "pageList". Each order in turn builds OrderProduct entries
 * from "productOrderVOList". Afterwards only the id, creation date, pay status, status, total and
 * product list can be read.
 */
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
	 * Every key is read with a get method that throws JSONException when the key is missing or has
	 * the wrong type. One absent field therefore fails the whole order and the page that contains
	 * it.
	 */
	public static Order fromJson(JSONObject json) throws JSONException {
		Order order = new Order();
		order.activationTime  =json.getString("activationTime");
		order.bookingPeople  =json.getString("bookingPeople");
		order.cancelDate  =json.getString("cancelDate");
		order.createDate  =json.getString("createDate");
		order.createName  =json.getString("createName");
		order.enable  =json.getBoolean("enable");
		// Several JSON keys differ from the field names: "expressNO", "orderNO", "payIDS" and
		// "personMobilePhone". Renaming a field does not change the key that is read.
		order.expressNo  =json.getString("expressNO");
		order.id  =json.getString("id");
		order.memberId  =json.getString("memberId");
		order.microMartId  =json.getString("microMartId");
		order.modifyName  =json.getString("modifyName");
		order.modifyTime  =json.getString("modifyTime");
		order.orderNo  =json.getString("orderNO");
		order.payDate  =json.getString("payDate");
		order.payIds  =json.getString("payIDS");
		// payMoney is kept as text, while totalMoney below is parsed as a number.
		order.payMoney  =json.getString("payMoney");
		order.payStatus = json.getInt("payStatus");
		order.payType = json.getString("payType");
		order.status = json.getInt("status");
		order.personAddress = json.getString("personAddress");
		order.personEmail = json.getString("personEmail");
		order.personMobile = json.getString("personMobilePhone");
		order.personName = json.getString("personName");
		order.personSex = json.getString("personSex");
		order.personTel = json.getString("personTel");
		order.postCode = json.getString("postCode");
		order.totalMoney = json.getDouble("totalMoney");
		order.version = json.getInt("version");
		// The product list key is required, and so is each key of each product: a bad product
		// fails the order.
		JSONArray productArray = json.getJSONArray("productOrderVOList");
		ArrayList<OrderProduct> mlist = new ArrayList<OrderProduct>();
		// An empty array gives an empty list rather than null, so getProductOrders returns a list
		// for any parsed order.
		if (productArray != null && productArray.length() > 0) {
			for (int i = 0; i < productArray.length(); i++) {
				JSONObject productJson = productArray.getJSONObject(i);
				mlist.add(OrderProduct.fromJson(productJson));
			}
		}
		order.productOrders = mlist;
		return order;
	}

	/**
	 * The elements are OrderProduct, but the raw type does not say so; callers must cast.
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
