package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tormerio.base.vo.JsonVO;

/**
 * A banner of the micro-mall home: its picture and the link it opens.
 */
public class MicroMallHomeInfor extends JsonVO {

	private static final long serialVersionUID = 1L;

	private MicroMallHomeInfor(JSONObject json) {
		super(json);
	}

	public static MicroMallHomeInfor createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new MicroMallHomeInfor(json);
	}

	public String getPic1() {
		return get("pic1");
	}

	public String getUrl1() {
		return get("url1");
	}
}
