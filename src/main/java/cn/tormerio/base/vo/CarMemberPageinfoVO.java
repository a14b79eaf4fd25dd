/*
 * Wraps one branch row of a paged reply; the constructor keeps only its plain values as text, and
 * each getter reads one back by key.
 */
package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A branch of the merchant: name, address, phone, Baidu coordinates, thumbnail, up to eight
 * pictures, a short description and its facilities.
 */
public class CarMemberPageinfoVO extends JsonVO {

	private static final long serialVersionUID = 1L;

	private CarMemberPageinfoVO(JSONObject json) {
		super(json);
	}

	/**
	 * Gives null for a null object; CarMemberPageinfo builds its branch list by passing each
	 * pageInfolist element here.
	 */
	public static CarMemberPageinfoVO createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new CarMemberPageinfoVO(json);
	}

	public String getId() {
		return get("id");
	}

	public String getBranchName() {
		return get("branchName");
	}

	public String getThumbnail() {
		return get("thumbnail");
	}

	public String getAddress() {
		return get("address");
	}

	public String getPhone() {
		return get("phone");
	}

	/**
	 * Coordinates stay text as sent; each getter returns null when its key is missing, JSON null,
	 * an object or an array.
	 */
	public String getLatitude() {
		return get("latitude");
	}

	public String getLongitude() {
		return get("longitude");
	}

	public String getShortDescription() {
		return get("shortDescription");
	}

	public String getPic1() {
		return get("pic1");
	}

	public String getPic2() {
		return get("pic2");
	}

	public String getPic3() {
		return get("pic3");
	}

	public String getPic4() {
		return get("pic4");
	}

	public String getPic5() {
		return get("pic5");
	}

	public String getPic6() {
		return get("pic6");
	}

	public String getPic7() {
		return get("pic7");
	}

	public String getPic8() {
		return get("pic8");
	}

	/**
	 * True only for the text "true" in any case; a missing value or a 1 gives false.
	 */
	public boolean isHaveTakeway() {
		return is("haveTakeway");
	}

	public boolean isHaveWifi() {
		return is("haveWifi");
	}

	public boolean isHaveCarpark() {
		return is("haveCarpark");
	}

	public boolean isHaveWC() {
		return is("haveWC");
	}
}
