package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * A message dialog: type 1 has one button, type 2 a confirm and a cancel button. Its views exist
 * from the constructor on, so the setters work before or after show(). The buttons are reported to
 * the listeners set; a button nobody listens to closes the dialog.
 */
public class AppsDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

	/** Told of the one button (or the confirm button). */
	public interface OnOkClickListener {
		void onOkClick();
	}

	/** Told of the confirm button with the dialog's text and type. */
	public interface editClick {
		void onOkClick(String editString, int type);
	}

	private final int type;
	private final TextView titleView;
	private final TextView messageView;
	private final TextView confirmButton;
	private DialogListener listener;
	private OnOkClickListener okListener;
	private editClick editListener;

	public AppsDialog(Context context, int type) {
		super(context);
		this.type = type;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_dialog);
		titleView = (TextView) findViewById(R.id.base_dialog_title);
		messageView = (TextView) findViewById(R.id.base_dialog_message);
		confirmButton = (TextView) findViewById(R.id.base_dialog_confirm);
		confirmButton.setOnClickListener(this);
		View cancelButton = findViewById(R.id.base_dialog_cancel);
		cancelButton.setOnClickListener(this);
		cancelButton.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
		setOnCancelListener(this);
	}

	public void setTitleText(int resId) {
		setTitleText(getContext().getString(resId));
	}

	public void setTitleText(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setMessage(int resId) {
		messageView.setText(resId);
	}

	/** The text of the one button, or of the confirm button. */
	public void setConfirmText(int resId) {
		confirmButton.setText(resId);
	}

	public void setConfirmButtonText(int resId) {
		setConfirmText(resId);
	}

	public void setOkButtonText(int resId) {
		setConfirmText(resId);
	}

	public void setCancelText(int resId) {
		((TextView) findViewById(R.id.base_dialog_cancel)).setText(resId);
	}

	public void setCancelButtonText(int resId) {
		setCancelText(resId);
	}

	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	public void setOnDialogClickListener(DialogListener listener) {
		setListener(listener);
	}

	public void setDialogListener(DialogListener listener) {
		setListener(listener);
	}

	public void setOnOkClickListener(OnOkClickListener listener) {
		this.okListener = listener;
	}

	public void setOnEditClickListener(editClick listener) {
		this.editListener = listener;
	}

	public void close() {
		dismiss();
	}

	public void dismissDialog() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v != confirmButton) {
			if (listener == null) {
				dismiss();
			} else {
				listener.onCancelClick();
			}
			return;
		}
		if (listener == null && okListener == null && editListener == null) {
			dismiss();
			return;
		}
		if (okListener != null) {
			okListener.onOkClick();
		}
		if (editListener != null) {
			editListener.onOkClick(messageView.getText().toString(), type);
		}
		if (listener != null) {
			if (type == 2) {
				listener.onConfirmClick();
			} else {
				listener.onSingleButtonClick();
			}
		}
	}

	/** The back key. */
	@Override
	public void onCancel(DialogInterface dialog) {
		if (listener != null) {
			listener.onBackKey();
		}
	}
}
