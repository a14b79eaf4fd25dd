/*
 * Parses one product line of an order, as found in an order's "productOrderVOList". It reads
 * quantity, code, name, type, id, price and images, and Order.fromJson calls it for each entry.
 * The images are built inline rather than through ProductImage.fromJson, so they read a different
 * set of keys.
 */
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
		OrderProduct product = new OrderProduct();
		product.amount = json.getInt("amount");
		product.productCode = json.getString("productCode");
		// Reads "productName" once just for the log. A missing key throws here.
		Log.i("gg", "productName" + json.getString("productName"));
		product.productName = json.getString("productName");
		product.productType = json.getString("productType");
		product.productId = json.getString("productId");
		// getDouble yields a primitive that is then boxed, so price is never null after parsing.
		product.price = json.getDouble("price");
		ArrayList<ProductImage> mlist = new ArrayList<ProductImage>();
		// Unlike ProductItem, there is no length check here. An empty array still yields an empty
		// list, and a missing key throws.
		JSONArray imagesArray = json.getJSONArray("productImageVOList");
		for (int i = 0; i < imagesArray.length(); i++) {
			JSONObject imageJson = imagesArray.getJSONObject(i);
			ProductImage image = new ProductImage();
			// Reads modifyName, modifyTime, title and version, which ProductImage.fromJson does
			// not. It skips "appProductVO", which ProductImage.fromJson requires. The image link
			// key is "imageURL".
			image.activationTime = imageJson.getString("activationTime");
			image.createDate = imageJson.getString("createDate");
			image.createName = imageJson.getString("createName");
			image.createName = imageJson.getString("createName");
			image.enable = imageJson.getBoolean("enable");
			image.id = imageJson.getString("id");
			image.imageUrl = imageJson.getString("imageURL");
			image.modifyName = imageJson.getString("modifyName");
			image.modifyTime = imageJson.getString("modifyTime");
			image.title = imageJson.getString("title");
			image.version = imageJson.getInt("version");
			mlist.add(image);
		}
		product.imageList = mlist;
		return product;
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
