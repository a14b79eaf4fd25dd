/*
 * Opens the product detail for one cart row: the row's record id goes into the arguments as "mId",
 * and the detail page is pushed on the cart fragment's navigation stack with the products string
 * as its title.
 */
package cn.tormerio.shell.tabs.micromall.layout1.shoppingcar;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.tabs.micromall.layout1.products.MicroMallProductLayout1DetailFragment;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * A tap on a cart row opens the product's detail page.
 */
final class CarItemClickListener implements View.OnClickListener {
	final MicroMallLayout1CarListAdapter adapter;
	/**
	 * The position is fixed when the listener is made, but the row is read from adapter.list only
	 * when the tap happens.
	 */
	private final int position;

	CarItemClickListener(MicroMallLayout1CarListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("mId", ((ShoppingCart) adapter.list.get(position)).getRecordId());
		MicroMallProductLayout1DetailFragment detail = new MicroMallProductLayout1DetailFragment();
		detail.setArguments(bundle);
		detail.popOnBack = true;
		adapter.fragment.navigationFragment.pushNext(detail, true);
		detail.fragmentInfo = new AppsFragmentInfo();
		detail.fragmentInfo.setTitle(adapter.context.getResources().getString(R.string.micromall_products));
	}
}
