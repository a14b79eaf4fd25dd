package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tormerio.base.vo.JsonVO;

/**
 * The member card: its background picture, the company name on it and its HTML instructions.
 */
public class CarNoElectronicsCard extends JsonVO {

	private static final long serialVersionUID = 1L;

	private CarNoElectronicsCard(JSONObject json) {
		super(json);
	}

	public static CarNoElectronicsCard createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new CarNoElectronicsCard(json);
	}

	public String getBackground() {
		return get("background");
	}

	public String getCompanyName() {
		return get("companyName");
	}

	public String getInstruction() {
		return get("instruction");
	}
}
