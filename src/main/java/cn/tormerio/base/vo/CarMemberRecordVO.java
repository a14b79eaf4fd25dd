package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One money (type 1) or points (type 2) record of a member: the signed amount ("+10", "-100"),
 * what it was for (remark) and when (createDate).
 */
public class CarMemberRecordVO extends JsonVO {

	private static final long serialVersionUID = 1L;

	private CarMemberRecordVO(JSONObject json) {
		super(json);
	}

	public static CarMemberRecordVO createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new CarMemberRecordVO(json);
	}

	public int getType() {
		return getInt("type");
	}

	public String getAmount() {
		return get("amount");
	}

	public String getRemark() {
		return get("remark");
	}

	public String getCreateDate() {
		return get("createDate");
	}
}
