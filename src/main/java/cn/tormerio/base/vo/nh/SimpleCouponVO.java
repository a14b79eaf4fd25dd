/*
 * Wraps one coupon's JSON object and reads each field by its key; coupons come only from
 * createFromJSON, because the constructor is private.
 */
package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tormerio.base.vo.JsonVO;

/**
 * A coupon: title, picture, last day and HTML description.
 */
public class SimpleCouponVO extends JsonVO {

	private static final long serialVersionUID = 1L;

	private SimpleCouponVO(JSONObject json) {
		super(json);
	}

	/**
	 * A null object gives null instead of a coupon, while any non-null object is accepted, with no
	 * key required.
	 */
	public static SimpleCouponVO createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new SimpleCouponVO(json);
	}

	public String getTitle() {
		return get("title");
	}

	public String getPicture1() {
		return get("picture1");
	}

	public String getCouponEndDate() {
		return get("couponEndDate");
	}

	public String getBriefDescription() {
		return get("briefDescription");
	}
}
