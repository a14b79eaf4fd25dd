/*
 * Adds product 0 of the tapped row's item to the owning fragment's cart, then pushes a new cart
 * fragment onto that fragment's navigation stack.
 */
package cn.tormerio.shell.tabs.micromall.layout1;

import android.view.View;
import android.view.View.OnClickListener;

import cn.tormerio.base.vo.SpecialPhotoInfoTabVO;
import cn.tormerio.base.vo.nh.MallInfor;
import cn.tormerio.shell.tabs.micromall.layout1.shoppingcar.MicroMallLayout1CarFragment;

/**
 * 购物车
 */
final class MicroMallLayout1FirstCartListener implements
		OnClickListener {

	/**
	 * Index into the adapter's list, captured when getView built the row.
	 */
	private final int position;
	final MicroMallLayout1Adapter adapter;

	MicroMallLayout1FirstCartListener(MicroMallLayout1Adapter microMallLayout1Adapter,
			int position) {
		adapter = microMallLayout1Adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens if the item has no first product; position must still be a valid index
		// into adapter.list at tap time.
		if (((MallInfor) adapter.list.get(position)).getmSpecialPageInfoList() != null
				&& ((MallInfor) adapter.list
						.get(position)).getmSpecialPageInfoList().size() > 0
				&& ((MallInfor) adapter.list.get(position))
						.getmSpecialPageInfoList().get(0) != null) {
			// 添加产品到购物车
			adapter.fragment
					.addToCart(((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) adapter.list.get(position))
							.getmSpecialPageInfoList().get(0)));

			// A new cart fragment, with 0 as its second argument, is created and pushed on every
			// tap.
			MicroMallLayout1CarFragment microMallLayout1CarFragment = new MicroMallLayout1CarFragment(adapter.fragment.navigationFragment, 0);
			adapter.fragment.navigationFragment.pushNext(microMallLayout1CarFragment,
					true);

		}
	}

}
