package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tormerio.base.vo.JsonVO;

/**
 * The points exchange rule: how many points make one unit of pre-deposit (convertScore).
 */
public class CarNoRule extends JsonVO {

	private static final long serialVersionUID = 1L;

	private CarNoRule(JSONObject json) {
		super(json);
	}

	public static CarNoRule createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new CarNoRule(json);
	}

	public int getConvertScore() {
		return getInt("convertScore");
	}
}
