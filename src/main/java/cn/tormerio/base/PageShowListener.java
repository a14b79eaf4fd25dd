package cn.tormerio.base;

import android.view.View;

/** Told when a page of a pager is tapped. */
public interface PageShowListener {
	void didClick(View view, int position);
}
