package cn.tormerio.shell.zhangshangmeibohui;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequester;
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

	/** Asks for a page of the tab's messages (current, count, pageList); the reply goes to the listener. */
	public void load(Context context, int page, HttpRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", customizeId);
		params.put("current", String.valueOf(page));
		params.put("jsoncallback", "apps123callback");
		new HttpRequester(context).request(listener, url(context, "tabs_getMessageCenterList"), params);
	}

	/** Deletes the message; the reply goes to the listener. */
	public void delete(Context context, MessageCenterInfors message, HttpRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", customizeId);
		params.put("id", message.getId());
		params.put("jsoncallback", "apps123callback");
		new HttpRequester(context).request(listener, url(context, "tabs_deleteMessageCenter"), params);
	}

	private static String url(Context context, String action) {
		return AppsDataInfo.getInstance(context).getServer() + "/Apps123/" + action + ".action";
	}
}
