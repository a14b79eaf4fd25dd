package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A ScrollView that asks its listener before taking a touch from its children (a pager, a map). */
public class AppsViewPagerScrollView extends ScrollView {

	private AppsViewPagerScrollViewListener listener;

	public AppsViewPagerScrollView(Context context) {
		super(context);
	}

	public AppsViewPagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(AppsViewPagerScrollViewListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (listener != null && !listener.appsViewPagerScrollViewInterceptTouchEvent(this, event)) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}
}
