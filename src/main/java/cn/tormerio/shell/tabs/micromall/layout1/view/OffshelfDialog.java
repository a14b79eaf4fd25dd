/*
 * Lists cart entries by title in a dialog with one close button, and passes close clicks and
 * back-key presses to an optional DialogListener. The adapter is built in the constructor over the
 * dialog's own items list, so setItems works before or after onCreate attaches the adapter to the
 * ListView. setItems copies the entries in and does not keep the caller's list.
 */
package cn.tormerio.shell.tabs.micromall.layout1.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.views.DialogListener;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.ArrayList;

public final class OffshelfDialog extends Dialog implements View.OnClickListener {
	
	protected ArrayList items;
	
	private TextView cancelButton;//取消
	private TextView messageView;//文本信息
	private ListView listView;//列表
	private ShoppingCartAdapter adapter;
	Context context;
	private Context appContext;
	private Resources resources;
	
	/**
	 * 监听器
	 */
	DialogListener listener;
	
	public OffshelfDialog(Context context){
		super(context, R.style.dialog_mall);
		this.context = context;
		this.appContext = context;
		resources = appContext.getResources();
		items = new ArrayList();
		adapter = new ShoppingCartAdapter(items, context);
	}
	
	/**
	 * 隐藏Dialog
	 */
	public void dismissDialog() {
		// Uses cancel rather than dismiss, so any OnCancelListener registered on the dialog runs
		// as well.
		this.cancel();
	}
	
	/**
	 * 设置按钮监听器
	 * 
	 * @param listener 监听器
	 */
	public void setListener(DialogListener listener) {
		this.listener = listener;
		}
	/**
	 * 设置ListView数据
	 */
	public void setItems(ArrayList aItems) {
		// An empty list is ignored, so passing one leaves the previous entries showing and does
		// not clear them.
		if (aItems.size() > 0) {
			items.clear();
			items.addAll(aItems);
			adapter.setItems(items);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.base_offshelf_dialog);
		listView = (ListView) findViewById(R.id.listView);
		
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		messageView = (TextView) findViewById(R.id.mall_txt_dialog_message);
		cancelButton = (TextView)findViewById(R.id.dialog_butCancel);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//点击取消
		case R.id.dialog_butCancel:
			// Close only notifies the listener; closing the dialog is left to it, for example
			// through dismissDialog.
			if (listener != null) {
				listener.onCloseClick();
			}
			break;
		}
	}
	
	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The listener is notified first, and the key still goes on to Dialog's own handling,
			// which normally cancels a cancelable dialog when back is pressed.
			if (listener != null) {
				listener.onBackKey();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
