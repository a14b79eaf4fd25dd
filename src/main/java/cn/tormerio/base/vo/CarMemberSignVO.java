package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of a daily sign-in: the points it gave. A refused sign-in (no giveScore) makes none.
 */
public class CarMemberSignVO extends JsonVO {

	private static final long serialVersionUID = 1L;

	private CarMemberSignVO(JSONObject json) {
		super(json);
	}

	public static CarMemberSignVO createFromJSON(JSONObject json) throws JSONException {
		return json == null || !json.has("giveScore") ? null : new CarMemberSignVO(json);
	}

	public String getGiveScore() {
		return get("giveScore");
	}
}
