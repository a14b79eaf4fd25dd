package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tormerio.base.vo.JsonVO;

/**
 * A coupon held by a member: its id, its status (0 usable, 1 used) and the coupon itself
 * (simpleCouponVO).
 */
public class Integral extends JsonVO {

	private static final long serialVersionUID = 1L;

	private SimpleCouponVO mSimpleCouponVO;

	private Integral(JSONObject json) throws JSONException {
		super(json);
		mSimpleCouponVO = SimpleCouponVO.createFromJSON(json.optJSONObject("simpleCouponVO"));
	}

	public static Integral createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new Integral(json);
	}

	public String getId() {
		return get("id");
	}

	public int getStatus() {
		return getInt("status");
	}

	public void setStatus(int status) {
		set("status", status);
	}

	public SimpleCouponVO getmSimpleCouponVO() {
		return mSimpleCouponVO;
	}
}
