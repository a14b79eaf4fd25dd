/*
 * Shows a confirm dialog with ok and cancel buttons and passes their clicks to an optional
 * DialogListener. The button and message fields are assigned only in onCreate, so setMessage,
 * setCartText and setStrollText work only after the dialog has been created, for example by
 * show().
 */
package cn.tormerio.shell.tabs.micromall.layout1.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.tormerio.base.views.DialogListener;
import cn.tormerio.shell.zhangshangmeibohui.R;

public final class MallDialog extends Dialog implements View.OnClickListener {
	
	private TextView okButton;//确定
	private TextView cancelButton;//取消
	private TextView messageView;//文本信息
	
	Context context;
	private Context appContext;
	private Resources resources;
	
	/**
	 * 监听器
	 */
	DialogListener listener;
	
	public MallDialog(Context context){
		super(context, R.style.dialog_mall);
		this.context = context;
		this.appContext = context;
		resources = appContext.getResources();
	}
	
	/**
	 * 设置消息
	 * 
	 * @param message 消息
	 */
	public void setMessage(String message){
		messageView.setText(message);
	}
	
	/**
	 * 设置按钮监听器
	 * 
	 * @param listener 监听器
	 */
	public void setListener(DialogListener listener) {
		// Can be set or replaced at any time, even while the dialog is showing, because onClick
		// reads the field on each click; null just drops the click.
		this.listener = listener;
		}
	
	/**
	 * 显示购物车
	 */
	public void setCartText(){
		cancelButton.setText(R.string.micro_mall_shopingcar);
	}
	
	/**
	 * 显示逛逛
	 */
	public void setStrollText() {
		okButton.setText(R.string.micro_mall_stroll);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.base_mall_dialog);
		messageView = (TextView) findViewById(R.id.mall_txt_dialog_message);
		okButton = (TextView)findViewById(R.id.mall_dialog_butOk);
		cancelButton = (TextView)findViewById(R.id.mall_dialog_butCancel);
		// The dialog handles both buttons itself and tells them apart by view id in onClick.
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//点击确定
		case R.id.mall_dialog_butOk:
			// Confirm and cancel only notify the listener; neither branch dismisses the dialog
			// itself.
			if (listener != null) {
				listener.onConfirmClick();
			}
			break;
			//点击取消
		case R.id.mall_dialog_butCancel:
			if (listener != null) {
				listener.onCancelClick();
			}
			break;
		}
	}
	
}
