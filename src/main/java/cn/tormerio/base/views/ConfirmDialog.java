package cn.tormerio.base.views;

import android.content.Context;

/** An {@link AppsDialog} that asks to confirm. */
public class ConfirmDialog extends AppsDialog {

	public ConfirmDialog(Context context, int type) {
		super(context, type);
	}
}
