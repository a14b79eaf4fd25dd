/*
 * Wraps one message of a reply; each getter returns its field as text, or null when the field is
 * missing or is an object or array.
 */
package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message of the message center: its id, title, time and body.
 */
public class MessageCenterInfors extends JsonVO {

	private static final long serialVersionUID = 1L;

	private MessageCenterInfors(JSONObject json) {
		super(json);
	}

	public static MessageCenterInfors createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new MessageCenterInfors(json);
	}

	public String getId() {
		return get("id");
	}

	public String getTitle() {
		return get("title");
	}

	/**
	 * The time stays as the server's text; nothing here parses it.
	 */
	public String getTime() {
		return get("time");
	}

	public String getBody() {
		return get("body");
	}
}
