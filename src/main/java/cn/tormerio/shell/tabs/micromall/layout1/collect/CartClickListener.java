/*
 * Handles a tap on a favourite row's cart button. It asks the adapter's addToCart to copy that row
 * into the cart, then reports the result in a MallDialog whose buttons are handled by
 * CarDialogListener.
 */
package cn.tormerio.shell.tabs.micromall.layout1.collect;

import android.view.View;
import android.view.View.OnClickListener;

import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.shell.tabs.micromall.layout1.view.MallDialog;
import cn.tormerio.shell.zhangshangmeibohui.R;

final class CartClickListener implements OnClickListener {
	private final int position;
	final CollectAdapter adapter;

	CartClickListener(CollectAdapter collectAdapter, int pos) {
		this.adapter = collectAdapter;
		this.position = pos;
	}

	@Override
	public final void onClick(View view) {
		// The position indexes the adapter's list as it stands at click time. getView builds a new
		// listener on every bind, so a recycled row never keeps an old position.
		int state = adapter.addToCart((ShoppingCart) adapter.list.get(position));
		String states = "";
		if (state == 2) {
			states = adapter.context.getResources().getString(R.string.micro_mall_add_shopingcar);
		} else if (state == 3) {
			return;
		} else if (state == 1) {
			states = adapter.context.getResources().getString(R.string.micro_mall_exist_shopingcar);
		}
		MallDialog dialog = new MallDialog(adapter.context);
		dialog.show();
		dialog.setMessage(states);
		dialog.setStrollText();
		dialog.setCartText();
		dialog.setListener(new CarDialogListener(this, dialog));
	}
}
