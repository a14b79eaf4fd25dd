/*
 * Parses one page of an order listing: the paging counters, status, reason, request echo, nested
 * params, and the orders in "pageList", each built by Order.fromJson. The fields are public and
 * are also readable through getters.
 */
package cn.tormerio.shell.tabs.micromall.layout1.model;

import cn.tormerio.base.vo.VO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageResult implements VO {
	public int count;
	public int current;
	public int startIndex;
	public int pageCount;
	public Boolean status;
	public String reason;
	public String req;
	public int pages;
	public PageParams params;
	public ArrayList pageList;
	
	public static PageResult fromJson(JSONObject json) throws JSONException {
		PageResult result = new PageResult();
		result.count  =json.getInt("count");
		result.current  =json.getInt("current");
		result.startIndex  =json.getInt("startIndex");
		result.pageCount  =json.getInt("pageCount");
		result.status  =json.getBoolean("status");
		result.reason  =json.getString("reason");
		result.req  =json.getString("req");
		result.pages  =json.getInt("pages");
		// "params" must be a JSON object. Its fields are filled by PageParams.fromJson.
		result.params  =PageParams.fromJson(json.getJSONObject("params"));
		JSONArray pageArray = json.getJSONArray("pageList");
		ArrayList<Order> mlist = new ArrayList<Order>();
		// Any order that fails to parse throws out of this method, so no partial page is returned.
		if (pageArray != null && pageArray.length() > 0) {
			for (int i = 0; i < pageArray.length(); i++) {
				JSONObject pageJson = pageArray.getJSONObject(i);
				mlist.add(Order.fromJson(pageJson));
			}
		}
		// The elements are Order objects; an empty array gives an empty list.
		result.pageList = mlist;
		return result;
	}

	public final int getCount() {
		return count;
	}

	public final int getCurrent() {
		return current;
	}

	public final ArrayList getPageList() {
		return pageList;
	}
	
}
