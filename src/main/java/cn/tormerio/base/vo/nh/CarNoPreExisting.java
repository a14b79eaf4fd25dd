/*
 * Wraps the reply that carries the points rule; a null reply makes null.
 */
package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tormerio.base.vo.JsonVO;

/**
 * The points rules of the member card, as HTML.
 */
public class CarNoPreExisting extends JsonVO {

	private static final long serialVersionUID = 1L;

	private CarNoPreExisting(JSONObject json) {
		super(json);
	}

	public static CarNoPreExisting createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new CarNoPreExisting(json);
	}

	/**
	 * HTML as sent; null when scoreRule is missing or JSON null.
	 */
	public String getScoreRule() {
		return get("scoreRule");
	}
}
