package cn.tormerio.base.views;

import android.view.MotionEvent;

/** Decides whether an {@link AppsViewPagerScrollView} may take a touch from its children. */
public interface AppsViewPagerScrollViewListener {
	boolean appsViewPagerScrollViewInterceptTouchEvent(AppsViewPagerScrollView view, MotionEvent event);
}
