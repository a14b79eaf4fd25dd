/*
 * Shows a title-less spinner with a line of text. The constructor inflates the layout once and
 * keeps its text view; each show method that takes a text sets it and then shows. Only cancelling,
 * not dismissing, reaches the listener, and touches outside do not cancel.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import cn.tormerio.shell.zhangshangmeibohui.R;

/** A spinner with a text; the back key cancels it and tells the listener. */
public class LoadingDialog extends Dialog {

	private final TextView textView;

	public LoadingDialog(Context context, final LoadingDialogListener listener) {
		super(context);
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_loading_dialog);
		textView = (TextView) findViewById(R.id.base_loading_text);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onCancelLoadingDialog();
				}
			}
		});
	}

	public void show(String text) {
		textView.setText(text);
		show();
	}

	public void showLoading(String text) {
		show(text);
	}

	public void showMessage(String text) {
		show(text);
	}

	public void showWithText(String text) {
		show(text);
	}
}
