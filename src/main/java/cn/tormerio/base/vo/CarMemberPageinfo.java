package cn.tormerio.base.vo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the member card's lists: the page number (current), the number of rows in all
 * (count) and the rows, branches (pageInfolist) or money and points records (carMemberPageInfolist).
 */
public class CarMemberPageinfo extends JsonVO {

	private static final long serialVersionUID = 1L;

	private ArrayList pageInfolist = new ArrayList();
	private ArrayList carMemberPageInfolist = new ArrayList();

	private CarMemberPageinfo(JSONObject json) {
		super(json);
	}

	/** A page of branches. */
	public static CarMemberPageinfo createPhotoInfoTabFromJSON(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		CarMemberPageinfo page = new CarMemberPageinfo(json);
		page.pageInfolist = list(json.optJSONArray("pageInfolist"), CarMemberPageinfoVO::createFromJSON);
		return page;
	}

	/** A page of money or points records. */
	public static CarMemberPageinfo createCarMemberMoneyRecordFromJSON(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		CarMemberPageinfo page = new CarMemberPageinfo(json);
		page.carMemberPageInfolist = list(json.optJSONArray("carMemberPageInfolist"), CarMemberRecordVO::createFromJSON);
		return page;
	}

	public int getCurrent() {
		return getInt("current");
	}

	public int getCount() {
		return getInt("count");
	}

	public ArrayList getPageInfolist() {
		return pageInfolist;
	}

	public ArrayList getCarMemberPageInfolist() {
		return carMemberPageInfolist;
	}
}
