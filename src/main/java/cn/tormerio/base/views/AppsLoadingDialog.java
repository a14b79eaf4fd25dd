package cn.tormerio.base.views;

import android.content.Context;

/** The same as {@link LoadingDialog}. */
public class AppsLoadingDialog extends LoadingDialog {

	public AppsLoadingDialog(Context context, LoadingDialogListener listener) {
		super(context, listener);
	}
}
