package cn.tormerio.base.vo.nh;

import java.util.List;

/**
 * One row of the micro-mall home list: the first row holds the banners, every other row up to
 * two recommended products.
 */
public class MallInfor {

	private boolean first;
	private List mMicroMallHomeInforList;
	private List mSpecialPageInfoList;

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public List getmMicroMallHomeInforList() {
		return mMicroMallHomeInforList;
	}

	public void setmMicroMallHomeInforList(List list) {
		mMicroMallHomeInforList = list;
	}

	public List getmSpecialPageInfoList() {
		return mSpecialPageInfoList;
	}

	public void setmSpecialPageInfoList(List list) {
		mSpecialPageInfoList = list;
	}
}
