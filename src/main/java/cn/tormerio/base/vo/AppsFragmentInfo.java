package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * What a page knows of its tab: the server's tab id, the kind of tab, its layout and title.
 */
public class AppsFragmentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String customizeTabId;
	private String title;
	private String sysTabName;
	private String layout;
	private String fragmentClass;
	private boolean fromCardNo;

	public AppsFragmentInfo() {
	}

	public String getCustomizeTabId() {
		return customizeTabId;
	}

	public void setCustomizeTabId(String customizeTabId) {
		this.customizeTabId = customizeTabId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSysTabName() {
		return sysTabName;
	}

	public void setSysTabName(String sysTabName) {
		this.sysTabName = sysTabName;
	}

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	/** The class of the tab's root page. */
	public String getFragmentClass() {
		return fragmentClass;
	}

	public void setFragmentClass(String fragmentClass) {
		this.fragmentClass = fragmentClass;
	}

	/** Whether the member page was opened from the member card tab. */
	public boolean isFromCardNo() {
		return fromCardNo;
	}

	public void setFromCardNo(boolean fromCardNo) {
		this.fromCardNo = fromCardNo;
	}
}
