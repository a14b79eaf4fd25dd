/*
 * An abstract AppsBaseAdapter in the tabs adapter package that adds nothing; subclasses still
 * write getView.
 */
package cn.tormerio.base.tabs.adapter;

import android.content.Context;

import java.util.List;

import cn.tormerio.base.AppsBaseAdapter;

/** The same as {@link AppsBaseAdapter}. */
@SuppressWarnings("rawtypes")
public abstract class BaseListAdapter extends AppsBaseAdapter {

	public BaseListAdapter(List list, Context context) {
		super(list, context);
	}
}
