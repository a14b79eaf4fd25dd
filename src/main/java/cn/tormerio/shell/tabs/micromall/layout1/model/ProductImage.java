/*
 * Holds one product image. fromJson reads the id, dates, creator, enable flag, the "imageURL" link
 * and "appProductVO". The package-private fields let OrderProduct fill instances directly with its
 * own set of keys.
 */
package cn.tormerio.shell.tabs.micromall.layout1.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductImage {
	String activationTime;
	private String productVo;
	String createDate;
	String createName;
	Boolean enable;
	String id;
	String imageUrl;
	// the order list's images also carry these
	String modifyName, modifyTime, title;
	int version;

	/**
	 * Leaves modifyName, modifyTime, title and version unset. Those are filled only by
	 * OrderProduct's own loop.
	 */
	public static ProductImage fromJson(JSONObject json) throws JSONException {
		ProductImage image = new ProductImage();
		image.activationTime = json.getString("activationTime");
		image.productVo = json.getString("appProductVO");
		image.createDate = json.getString("createDate");
		image.createName = json.getString("createName");
		image.enable = json.getBoolean("enable");
		image.id = json.getString("id");
		image.imageUrl = json.getString("imageURL");
		return image;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

}
