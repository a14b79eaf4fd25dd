package cn.tormerio.shell.tabs.micromall.layout1.model;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 商品详情类

public final class OrderProduct {
	private int amount; // 购买数量
	private String productCode;
	private String productName;
	private String productType;
	private String productId;
	private Double price;
	private ArrayList imageList;

	/**
	 * Every key is required, as in the other parsers: a missing one throws JSONException, so the
	 * caller gets no half-filled product.
	 */
	public static OrderProduct fromJson(JSONObject json) throws JSONException {
		OrderProduct mapMarker = new OrderProduct();
		mapMarker.amount = json.getInt("amount");
		mapMarker.productCode = json.getString("productCode");
		// Reads "productName" once just for the log. A missing key throws here.
		Log.i("gg", "productName" + json.getString("productName"));
		mapMarker.productName = json.getString("productName");
		mapMarker.productType = json.getString("productType");
		mapMarker.productId = json.getString("productId");
		mapMarker.price = json.getDouble("price");
		ArrayList<ProductImage> mlist = new ArrayList<ProductImage>();
		// Built inline rather than through ProductImage.fromJson; these records also require
		// modifyName, modifyTime, title and version.
		JSONArray imagesArray = json.getJSONArray("productImageVOList");
		for (int i = 0; i < imagesArray.length(); i++) {
			JSONObject jsObj = imagesArray.getJSONObject(i);
			ProductImage mapMarker2 = new ProductImage();
			mapMarker2.activationTime = jsObj.getString("activationTime");
			mapMarker2.createDate = jsObj.getString("createDate");
			mapMarker2.createName = jsObj.getString("createName");
			mapMarker2.createName = jsObj.getString("createName");
			mapMarker2.enable = jsObj.getBoolean("enable");
			mapMarker2.id = jsObj.getString("id");
			mapMarker2.imageUrl = jsObj.getString("imageURL");
			mapMarker2.modifyName = jsObj.getString("modifyName");
			mapMarker2.modifyTime = jsObj.getString("modifyTime");
			mapMarker2.title = jsObj.getString("title");
			mapMarker2.version = jsObj.getInt("version");
			mlist.add(mapMarker2);
		}
		mapMarker.imageList = mlist;
		return mapMarker;
	}

	public final int getAmount() {
		return amount;
	}

	public final ArrayList getImageList() {
		return imageList;
	}

	public final Double getPrice() {
		return price;
	}

	public final String getProductName() {
		return productName;
	}

}
