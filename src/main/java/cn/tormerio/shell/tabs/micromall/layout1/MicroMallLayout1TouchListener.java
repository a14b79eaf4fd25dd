/*
 * On every touch of the banner, the latest header's viewPager asks its ancestors, such as the
 * list, not to intercept the event; returning false still lets the ViewPager process the event
 * itself.
 */
package cn.tormerio.shell.tabs.micromall.layout1;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * 防止父控件拦截 ViewPager 的触摸事件
 */
final class MicroMallLayout1TouchListener implements OnTouchListener {

	final MicroMallLayout1Adapter adapter;

	MicroMallLayout1TouchListener(MicroMallLayout1Adapter microMallLayout1Adapter) {
		adapter = microMallLayout1Adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		adapter.viewPager.requestDisallowInterceptTouchEvent(true);
		return false;
	}

}
