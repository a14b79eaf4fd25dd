package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tormerio.base.vo.JsonVO;

/**
 * A member: card number and level, points (score) and pre-deposit (preMoney), invitation code, name, contacts and pictures. A reply without an id (a refusal) makes no member.
 */
public class MicroMallMemberVo extends JsonVO {

	private static final long serialVersionUID = 1L;

	private MicroMallMemberVo(JSONObject json) {
		super(json);
	}

	public static MicroMallMemberVo createFromJSON(JSONObject json) throws JSONException {
		return json == null || !json.has("id") ? null : new MicroMallMemberVo(json);
	}

	public String getId() {
		return get("id");
	}

	public String getCardNo() {
		return get("cardNo");
	}

	public String getLevel() {
		return get("level");
	}

	public String getScore() {
		return get("score");
	}

	public String getPreMoney() {
		return get("preMoney");
	}

	public String getInvitationCode() {
		return get("invitationCode");
	}

	public String getSurname() {
		return get("surname");
	}

	public String getMobilePhone() {
		return get("mobilePhone");
	}

	public String getEmail() {
		return get("email");
	}

	public String getHeadPortrait() {
		return get("headPortrait");
	}

	public String getBackground() {
		return get("background");
	}

	public void setHeadPortrait(String headPortrait) {
		set("headPortrait", headPortrait);
	}

	public void setBackground(String background) {
		set("background", background);
	}
}
