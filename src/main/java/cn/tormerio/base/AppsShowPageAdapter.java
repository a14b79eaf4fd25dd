/*
 * A pager adapter that adds nothing to AppsPageShowAdapter; taps still reach its listener.
 */
package cn.tormerio.base;

import android.content.Context;

import java.util.ArrayList;

/** The same as {@link AppsPageShowAdapter}. */
@SuppressWarnings("rawtypes")
public class AppsShowPageAdapter extends AppsPageShowAdapter {

	public AppsShowPageAdapter(Context context, ArrayList views) {
		super(context, views);
	}
}
