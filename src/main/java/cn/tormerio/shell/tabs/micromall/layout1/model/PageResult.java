package cn.tormerio.shell.tabs.micromall.layout1.model;

import cn.tormerio.base.vo.VO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of orders. The fields are public and are filled only by fromJson here.
 */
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
		PageResult mapMarker = new PageResult();
		mapMarker.count  =json.getInt("count");
		mapMarker.current  =json.getInt("current");
		mapMarker.startIndex  =json.getInt("startIndex");
		mapMarker.pageCount  =json.getInt("pageCount");
		mapMarker.status  =json.getBoolean("status");
		mapMarker.reason  =json.getString("reason");
		mapMarker.req  =json.getString("req");
		mapMarker.pages  =json.getInt("pages");
		// The nested "params" object is required, and PageParams.fromJson throws when it lacks a
		// key.
		mapMarker.params  =PageParams.fromJson(json.getJSONObject("params"));
		JSONArray pageArray = json.getJSONArray("pageList");
		// pageList always ends up non-null, and an empty "pageList" array gives an empty list. One
		// order that fails to parse aborts the whole page.
		ArrayList<Order> mlist = new ArrayList<Order>();
		if (pageArray != null && pageArray.length() > 0) {
			for (int i = 0; i < pageArray.length(); i++) {
				JSONObject pageJson = pageArray.getJSONObject(i);
				mlist.add(Order.fromJson(pageJson));
			}
		}
		mapMarker.pageList = mlist;
		return mapMarker;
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
