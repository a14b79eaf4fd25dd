/*
 * Parses one product entry with quantity, price, code, id, name, type and images. Each image is
 * built through ProductImage.fromJson, so every image must carry "appProductVO" and the other keys
 * that method reads. Only quantity, price, name and images can be read afterwards.
 */
package cn.tormerio.shell.tabs.micromall.layout1.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductItem {
	private int amount; // 商品数量
	private Double price;
	private String productCode;
	private String productId;
	private String productName;
	private String productType;
	private ArrayList imageList;

	public static ProductItem fromJson(JSONObject json) throws JSONException {
		ProductItem item = new ProductItem();
		// Any of these keys missing throws JSONException. price is boxed from getDouble, so
		// getPrice is non-null for any parsed item.
		item.amount  =json.getInt("amount");
		item.price  =json.getDouble("price");
		item.productCode  =json.getString("productCode");
		item.productId  =json.getString("productId");
		item.productName  =json.getString("productName");
		item.productType  =json.getString("productType");
		// A missing array key throws. An empty array gives an empty list, never null.
		JSONArray imagesArray = json.getJSONArray("productImageVOList");
		ArrayList<ProductImage> mlist = new ArrayList<ProductImage>();
		if (imagesArray != null && imagesArray.length() > 0) {
			for (int i = 0; i < imagesArray.length(); i++) {
				JSONObject imageJson = imagesArray.getJSONObject(i);
				mlist.add(ProductImage.fromJson(imageJson));
			}
		}
		item.imageList = mlist;
		return item;
	}

	public final int getAmount() {
		return amount;
	}

	public final Double getPrice() {
		return price;
	}

	public final ArrayList getImageList() {
		return imageList;
	}

	public final String getProductName() {
		return productName;
	}

}
