package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rows of the server's paged lists.
 */
public class Pagination {

	/**
	 * A member of the merchant's team: photo, name (title), job, department e-mail and phone.
	 */
	public static class AboutTeamVO extends JsonVO {

		private static final long serialVersionUID = 1L;

		private AboutTeamVO(JSONObject json) {
			super(json);
		}

		public static AboutTeamVO createFromJSON(JSONObject json) throws JSONException {
			return json == null ? null : new AboutTeamVO(json);
		}

		public String getId() {
			return get("id");
		}

		public String getPicture1() {
			return get("picture1");
		}

		public String getTitle() {
			return get("title");
		}

		public String getJobTitle() {
			return get("jobTitle");
		}

		public String getDepartmentEmail() {
			return get("departmentEmail");
		}

		public String getPhone() {
			return get("phone");
		}
	}
}
