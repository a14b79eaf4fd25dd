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
	 * Every key is required: a missing one makes getString or getBoolean throw JSONException. The
	 * JSON keys "appProductVO" and "imageURL" differ from the field names.
	 */
	public static ProductImage fromJson(JSONObject json) throws JSONException {
		ProductImage mapMarker = new ProductImage();
		mapMarker.activationTime = json.getString("activationTime");
		mapMarker.productVo = json.getString("appProductVO");
		mapMarker.createDate = json.getString("createDate");
		mapMarker.createName = json.getString("createName");
		mapMarker.enable = json.getBoolean("enable");
		mapMarker.id = json.getString("id");
		mapMarker.imageUrl = json.getString("imageURL");
		return mapMarker;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

}
