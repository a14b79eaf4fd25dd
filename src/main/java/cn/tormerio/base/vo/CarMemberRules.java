/*
 * Wraps the reply that carries the pre-deposit rule; a null reply gives null.
 */
package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pre-deposit rules of the member card, as HTML.
 */
public class CarMemberRules extends JsonVO {

	private static final long serialVersionUID = 1L;

	private CarMemberRules(JSONObject json) {
		super(json);
	}

	public static CarMemberRules createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new CarMemberRules(json);
	}

	/**
	 * Null when the reply lacks preMoneyRule or sends it as JSON null.
	 */
	public String getPreMoneyRule() {
		return get("preMoneyRule");
	}
}
