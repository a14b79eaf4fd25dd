package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product category of the micro-mall: its name and the code the product list asks for.
 */
public class CategoryVO extends JsonVO {

	private static final long serialVersionUID = 1L;

	private CategoryVO(JSONObject json) {
		super(json);
	}

	public static CategoryVO createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new CategoryVO(json);
	}

	public String getItemName() {
		return get("itemName");
	}

	public String getCode() {
		return get("code");
	}
}
