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

	/**
	 * Reads one product. Each scalar key is required, and a missing one throws JSONException, so
	 * the caller gets no item at all.
	 */
	public static ProductItem fromJson(JSONObject json) throws JSONException {
		ProductItem mapMarker = new ProductItem();
		mapMarker.amount  =json.getInt("amount");
		mapMarker.price  =json.getDouble("price");
		mapMarker.productCode  =json.getString("productCode");
		mapMarker.productId  =json.getString("productId");
		mapMarker.productName  =json.getString("productName");
		mapMarker.productType  =json.getString("productType");
		// getJSONArray throws when "productImageVOList" is absent, so the whole item fails. An
		// empty array gives an empty image list, never null.
		JSONArray imagesArray = json.getJSONArray("productImageVOList");
		ArrayList<ProductImage> mlist = new ArrayList<ProductImage>();
		if (imagesArray != null && imagesArray.length() > 0) {
			for (int i = 0; i < imagesArray.length(); i++) {
				JSONObject ProductJson = imagesArray.getJSONObject(i);
				mlist.add(ProductImage.fromJson(ProductJson));
			}
		}
		mapMarker.imageList = mlist;
		return mapMarker;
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
