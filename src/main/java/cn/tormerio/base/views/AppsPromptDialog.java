package cn.tormerio.base.views;

import android.content.Context;

/** An {@link AppsDialog} with a title, a text and a button. */
public class AppsPromptDialog extends AppsDialog {

	public AppsPromptDialog(Context context, int type) {
		super(context, type);
	}

	public void setContentText(String text) {
		setMessage(text);
	}

	public void setButtonText(int resId) {
		setConfirmText(resId);
	}

	public void setButtonListener(DialogListener listener) {
		setListener(listener);
	}
}
