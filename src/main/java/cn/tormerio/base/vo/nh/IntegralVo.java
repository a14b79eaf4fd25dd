package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tormerio.base.vo.JsonVO;

/**
 * One page of a member's coupons: the page number (current), the number in all (count) and the
 * coupons (integrallist).
 */
public class IntegralVo extends JsonVO {

	private static final long serialVersionUID = 1L;

	private ArrayList integrallist;

	private IntegralVo(JSONObject json) throws JSONException {
		super(json);
		integrallist = list(json.optJSONArray("integrallist"), Integral::createFromJSON);
	}

	public static IntegralVo createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new IntegralVo(json);
	}

	public int getCurrent() {
		return getInt("current");
	}

	public int getCount() {
		return getInt("count");
	}

	public ArrayList getIntegrallist() {
		return integrallist;
	}
}
