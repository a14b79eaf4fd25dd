package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tormerio.base.vo.JsonVO;

/**
 * A member's sign-in state for today: how many sign-ins are left (count, 0 when done) and the
 * page's background picture.
 */
public class CarNoSignCount extends JsonVO {

	private static final long serialVersionUID = 1L;

	private CarNoSignCount(JSONObject json) {
		super(json);
	}

	public static CarNoSignCount createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new CarNoSignCount(json);
	}

	public int getCount() {
		return getInt("count");
	}

	public String getBackground() {
		return get("background");
	}
}
