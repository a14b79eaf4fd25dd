package cn.tormerio.shell.tabs.micromall.layout1.shoppingcar;

import java.text.DecimalFormat;

import android.text.Editable;
import android.text.TextWatcher;

import cn.tormerio.base.database.entity.ShoppingCart;

/**
 * The amount field of one cart row: a whole number above 0 becomes the row's amount (kept in the
 * cart table), and the row's and the cart's totals follow it. Other input changes nothing.
 */
final class CarNumberTextWatcher implements TextWatcher {
	final MicroMallLayout1CarListAdapter adapter;
	private final CarViewHolder holder;
	private final int position;

	CarNumberTextWatcher(MicroMallLayout1CarListAdapter adapter, CarViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		int amount;
		try {
			amount = Integer.parseInt(s.toString().trim());
		} catch (NumberFormatException e) {
			return;
		}
		if (amount <= 0 || position >= adapter.list.size()) {
			return;
		}
		ShoppingCart cart = (ShoppingCart) adapter.list.get(position);
		if (cart.getAmount() != amount) {
			cart.setAmount(amount);
			adapter.fragment.saveCart(cart);
		}
		holder.totalNumberText.setText(String.valueOf(amount));
		holder.totalPriceText.setText("¥" + new DecimalFormat("0.00").format(cart.getPrice() * amount));
		adapter.fragment.refreshTotals();
	}
}
