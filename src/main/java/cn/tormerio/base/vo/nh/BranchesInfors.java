package cn.tormerio.base.vo.nh;

/**
 * A position on the Baidu map, in degrees as text (the member's own, for routes).
 */
public class BranchesInfors {

	private String latitude;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
