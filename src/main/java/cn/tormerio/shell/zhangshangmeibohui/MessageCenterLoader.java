package cn.tormerio.shell.zhangshangmeibohui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequester;
import cn.tormerio.base.utilities.JsonUtil;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.MessageCenterInfors;

/**
 * The messages of one message center tab on the server: loads them and deletes one.
 */
public class MessageCenterLoader {
	private final String customizeId;

	/** The messages are always the server's, offline or not. */
	public MessageCenterLoader(String customizeId, boolean offline) {
		this.customizeId = customizeId;
	}

	/** Asks for the tab's messages; the reply goes to the listener (see {@link #parse}). */
	public void load(Context context, HttpRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", customizeId);
		params.put("jsoncallback", "apps123callback");
		new HttpRequester(context).request(listener, url(context, "tabs_getMessageList"), params);
	}

	/** Deletes the message; the reply goes to the listener. */
	public void delete(Context context, MessageCenterInfors message, HttpRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", customizeId);
		params.put("id", message.getId());
		params.put("jsoncallback", "apps123callback");
		new HttpRequester(context).request(listener, url(context, "tabs_deleteMessage"), params);
	}

	/** The messages of a reply to {@link #load}. */
	public static ArrayList<MessageCenterInfors> parse(String response) throws JSONException {
		ArrayList<MessageCenterInfors> messages = new ArrayList<MessageCenterInfors>();
		JSONObject json = JsonUtil.parseJSONObject(response);
		JSONArray list = json == null ? null : json.optJSONArray("messageList");
		for (int i = 0; list != null && i < list.length(); i++) {
			messages.add(MessageCenterInfors.createFromJSON(list.getJSONObject(i)));
		}
		return messages;
	}

	private static String url(Context context, String action) {
		return AppsDataInfo.getInstance(context).getServer() + "/Apps123/" + action + ".action";
	}
}
