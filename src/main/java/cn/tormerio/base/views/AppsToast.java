/*
 * Builds a toast whose view is a padded label in white text. setMessage sets its text, and
 * setSuccess picks its background colour.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.shell.zhangshangmeibohui.R;

/** A toast showing a message, green for a success and red for a failure. */
public class AppsToast extends Toast {

	private final TextView textView;

	public AppsToast(Context context) {
		super(context);
		textView = new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		textView.setTextColor(Color.WHITE);
		setView(textView);
		// Starts as a success, so a toast never given a kind shows the success colour.
		setSuccess(true);
	}

	public void setMessage(String message) {
		textView.setText(message);
	}

	public void setSuccess(boolean success) {
		textView.setBackgroundResource(success ? R.color.views_toast_success : R.color.views_toast_failure);
	}
}
