/*
 * One object serves as both the long-press listener and the dialog's listener for one row. The
 * press builds a two-button dialog and keeps it in a field. Either button closes that dialog;
 * confirm also deletes the row through the cart fragment, which then reloads the list.
 */
package cn.tormerio.shell.tabs.micromall.layout1.shoppingcar;

import android.view.View;

import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.DialogListener;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * A long press on a cart row asks whether to delete it; confirming takes it out of the cart.
 */
final class CarItemLongClickListener implements View.OnLongClickListener, DialogListener {
	final MicroMallLayout1CarListAdapter adapter;
	private final int position;
	private AppsDialog dialog;

	CarItemLongClickListener(MicroMallLayout1CarListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		dialog = new AppsDialog(adapter.context, 2);
		dialog.show();
		dialog.setMessage(R.string.is_delete);
		dialog.setConfirmText(R.string.sure);
		dialog.setCancelText(R.string.quit);
		dialog.setListener(this);
		// Returning true consumes the long press, so the row's click listener does not also open
		// the detail page.
		return true;
	}

	@Override
	public void onConfirm() {
		dialog.close();
		adapter.fragment.deleteCart((ShoppingCart) adapter.list.get(position));
	}

	@Override
	public void onCancel() {
		dialog.close();
	}
}
