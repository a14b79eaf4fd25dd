package cn.tormerio.base.views;

import android.content.Context;

/** An {@link AppsDialog} under the names of a positive and a negative button. */
public class AppsAlertDialog extends AppsDialog {

	public AppsAlertDialog(Context context, int type) {
		super(context, type);
	}

	public void setContent(String message) {
		setMessage(message);
	}

	public void setPositiveText(int resId) {
		setConfirmText(resId);
	}

	public void setNegativeText(int resId) {
		setCancelText(resId);
	}
}
