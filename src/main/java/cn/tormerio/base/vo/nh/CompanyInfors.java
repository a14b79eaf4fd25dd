/*
 * Wraps the merchant reply; the constructor copies only its plain values as text, and every getter
 * reads one back by key, null when absent.
 */
package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tormerio.base.vo.JsonVO;

/**
 * The merchant: name, contacts, HTML description, and its position on Google (gg) and Baidu maps.
 */
public class CompanyInfors extends JsonVO {

	private static final long serialVersionUID = 1L;

	private CompanyInfors(JSONObject json) {
		super(json);
	}

	public static CompanyInfors createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new CompanyInfors(json);
	}

	public String getName() {
		return get("name");
	}

	public String getAddress() {
		return get("address");
	}

	public String getPhone() {
		return get("phone");
	}

	public String getEmail() {
		return get("email");
	}

	public String getFax() {
		return get("fax");
	}

	public String getPostCode() {
		return get("postCode");
	}

	public String getDetailDescription() {
		return get("detailDescription");
	}

	/**
	 * The gg and plain coordinate pairs are separate keys; each getter reads its own value with no
	 * conversion between the pairs, and a number such as 31.2 comes back as "31.2".
	 */
	public String getGgLatitude() {
		return get("ggLatitude");
	}

	public String getGgLongitude() {
		return get("ggLongitude");
	}

	public String getLatitude() {
		return get("latitude");
	}

	public String getLongitude() {
		return get("longitude");
	}
}
