package cn.tormerio.base.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A city that has branches: its id, which the branch search takes, and its name.
 */
public class CarMemberCityVO extends JsonVO {

	private static final long serialVersionUID = 1L;

	private CarMemberCityVO(JSONObject json) {
		super(json);
	}

	/** The cities of the reply array. */
	public static ArrayList createFromJSON(JSONArray array) throws JSONException {
		return list(array, CarMemberCityVO::new);
	}

	public int getId() {
		return getInt("id");
	}

	public String getCityName() {
		return get("cityName");
	}
}
