package cn.tormerio.base.views;

import android.content.Context;

/** The same as {@link AppsToast}. */
public class AppsToastView extends AppsToast {

	public AppsToastView(Context context) {
		super(context);
	}
}
