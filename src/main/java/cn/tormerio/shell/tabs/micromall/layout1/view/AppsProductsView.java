/*
 * Inflates a product layout into this base view and exposes the AppsLayout inside it, plus a
 * horizontal scroller that callers can jump to an x offset. Both constructors cache the context
 * and its resources before calling initView, which needs the context to get the inflater.
 */
package cn.tormerio.shell.tabs.micromall.layout1.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsBaseView;
import cn.tormerio.base.views.AppsLayout;
import cn.tormerio.shell.zhangshangmeibohui.R;

public class AppsProductsView extends AppsBaseView {
	private View view;
	private Context context;
	private Resources resources;
	public AppsLayout appsLayout;
	public 	HorizontalScrollView scrollView;

	public AppsProductsView(Context context) {
		super(context);
		this.context = context;
		resources = this.context.getResources();
		initView();
	}

	public AppsProductsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = this.context.getResources();
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout's own root params are not applied; the
		// MATCH_PARENT params given to addView decide how it fills this view.
		view = inflater.inflate(R.layout.base_products_view, null);
		// findViewById returns null for an id missing from the inflated tree, and getAppsLayout or
		// scrollHorizontally would then fail.
		appsLayout = (AppsLayout) view.findViewById(R.id.appslayout_view);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		scrollView =(HorizontalScrollView)view.findViewById(R.id.horzonscrollview);
		addView(view, layoutParams);
	}

	public final AppsLayout getAppsLayout() {
		return appsLayout;
	}
	public final void scrollHorizontally(int x) {
		// Only the x axis moves; y stays at 0, and HorizontalScrollView clamps x to its child's
		// scroll range.
		scrollView.scrollTo(x, 0);
	}
}
