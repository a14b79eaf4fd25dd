/*
 * Keeps the banner's page dots in step with the pager: only page selection is handled, setting the
 * current page on the pageControl of the most recently built header, while scroll and state
 * changes are ignored.
 */
package cn.tormerio.shell.tabs.micromall.layout1;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 顶部导航 ViewPager 滚动监听器
 */
final class MicroMallLayout1PageListener implements
		OnPageChangeListener {

	final MicroMallLayout1Adapter adapter;

	MicroMallLayout1PageListener(MicroMallLayout1Adapter microMallLayout1Adapter) {
		adapter = microMallLayout1Adapter;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int page) {
		adapter.pageControl.setCurrentPage(page);
	}

}
