/*
 * Wraps a member's two points totals from a reply; a null reply gives null.
 */
package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member's points totals: all points added and all points spent.
 */
public class CarMemberTotalRecordVO extends JsonVO {

	private static final long serialVersionUID = 1L;

	private CarMemberTotalRecordVO(JSONObject json) {
		super(json);
	}

	public static CarMemberTotalRecordVO createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new CarMemberTotalRecordVO(json);
	}

	/**
	 * Totals stay text: a JSON 120 reads as "120", a missing one as null.
	 */
	public String getAddScore() {
		return get("addScore");
	}

	public String getLessScore() {
		return get("lessScore");
	}
}
