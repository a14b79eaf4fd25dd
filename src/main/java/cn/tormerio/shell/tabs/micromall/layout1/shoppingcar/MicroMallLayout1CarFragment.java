package cn.tormerio.shell.tabs.micromall.layout1.shoppingcar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * The shopping cart: the rows of type 2 in the cart table, each with its amount, and the totals.
 * Settling goes on to the confirm-order screen with the rows as "ShoppingCartList". The rows are
 * read again each time the page shows, so what an order took out of the cart is gone. Some
 * callers push it without a fragmentInfo; it needs none.
 */
public class MicroMallLayout1CarFragment extends AppsNormalFragment implements View.OnClickListener {
	final ArrayList<ShoppingCart> carts = new ArrayList<ShoppingCart>();
	private MicroMallLayout1CarListAdapter adapter;
	private Dao cartDao;
	private TextView totalPriceText, totalNumText;
	private View emptyView;

	public MicroMallLayout1CarFragment() {
	}

	public MicroMallLayout1CarFragment(AppsRootFragment parent, int index) {
		super(parent, index);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_micromall_layout1_care_view, container, false);
		try {
			cartDao = new DatabaseHelper(getActivity()).getShoppingCartDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter = new MicroMallLayout1CarListAdapter(this, carts, getActivity());
		((ListView) view.findViewById(R.id.micro_car_listView)).setAdapter(adapter);
		totalPriceText = (TextView) view.findViewById(R.id.micro_car_total_price);
		totalNumText = (TextView) view.findViewById(R.id.micro_car_total_num);
		emptyView = view.findViewById(R.id.micro_car_view);
		view.findViewById(R.id.micro_car_submit).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getResources().getString(R.string.micro_car));
		loadCarts();
	}

	/** Reads the cart rows; a row without an amount counts once. */
	void loadCarts() {
		carts.clear();
		try {
			Map<String, Object> query = new HashMap<String, Object>();
			query.put("type", 2);
			carts.addAll(cartDao.queryForFieldValues(query));
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (ShoppingCart cart : carts) {
			if (cart.getAmount() <= 0) {
				cart.setAmount(1);
			}
		}
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(carts.isEmpty() ? View.VISIBLE : View.GONE);
		refreshTotals();
	}

	/** Shows the sum of price × amount and the number of pieces. */
	void refreshTotals() {
		float total = 0;
		int pieces = 0;
		for (ShoppingCart cart : carts) {
			total += cart.getPrice() * cart.getAmount();
			pieces += cart.getAmount();
		}
		totalPriceText.setText("¥" + new DecimalFormat("0.00").format(total));
		totalNumText.setText(String.valueOf(pieces));
	}

	void saveCart(ShoppingCart cart) {
		try {
			cartDao.update(cart);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void deleteCart(ShoppingCart cart) {
		try {
			cartDao.delete(cart);
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadCarts();
	}

	@Override
	public void onClick(View v) {
		if (carts.isEmpty()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("ShoppingCartList", new ArrayList<ShoppingCart>(carts));
		MicroMallLayout1CarSubmitOrderFragment submit = new MicroMallLayout1CarSubmitOrderFragment();
		submit.setArguments(bundle);
		navigationFragment.pushNext(submit, true);
	}
}
