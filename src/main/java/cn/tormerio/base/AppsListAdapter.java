/*
 * An abstract AppsBaseAdapter that adds nothing; subclasses still write getView.
 */
package cn.tormerio.base;

import android.content.Context;

import java.util.List;

/** The same as {@link AppsBaseAdapter}. */
@SuppressWarnings("rawtypes")
public abstract class AppsListAdapter extends AppsBaseAdapter {

	public AppsListAdapter(List list, Context context) {
		super(list, context);
	}
}
