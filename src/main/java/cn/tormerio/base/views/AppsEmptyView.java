/*
 * Shows a centred text in the hint colour: the empty message from the start, or the error message
 * after showError. The other show methods only call these two.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.tormerio.shell.zhangshangmeibohui.R;

/** Stands where a page's content would be: says there is nothing, or that loading failed. */
public class AppsEmptyView extends TextView {

	public AppsEmptyView(Context context) {
		this(context, null);
	}

	public AppsEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(getResources().getColor(R.color.views_hint));
		setTextSize(16);
		// Starts on the empty text, so a view that is never updated still reads as empty.
		showEmpty();
	}

	public void showEmpty() {
		setText(R.string.views_empty);
	}

	public void showEmptyState() {
		showEmpty();
	}

	public void showNoData() {
		showEmpty();
	}

	public void showError() {
		setText(R.string.views_error);
	}

	public void showLoadFailed() {
		showError();
	}
}
