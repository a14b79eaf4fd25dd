/*
 * Keeps one child per adapter item. setAdapter moves the observer from the old adapter to the new
 * one and rebuilds, and each later data change rebuilds the whole strip.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** A horizontal strip showing every view of its adapter, rebuilt when the adapter's data change. */
public class AppsLayout extends LinearLayout {

	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public AppsLayout(Context context) {
		super(context);
	}

	public AppsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	private void fill() {
		removeAllViews();
		// No view is passed to reuse, so each rebuild makes every child anew. A null adapter
		// leaves the strip empty.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
