/*
 * Adds product 1 of the tapped row's item to the owning fragment's cart, then shows the cart: if a
 * cart fragment is already on the navigation stack, pop is called with its index; otherwise a new
 * cart fragment is pushed.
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
final class MicroMallLayout1SecondCartListener implements
		OnClickListener {

	final MicroMallLayout1Adapter adapter;
	private final int position;

	MicroMallLayout1SecondCartListener(MicroMallLayout1Adapter microMallLayout1Adapter,
			int position) {
		adapter = microMallLayout1Adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item must hold at least two products, and position must still be a valid index into
		// adapter.list at tap time.
		if (((MallInfor) adapter.list.get(position)).getmSpecialPageInfoList() != null
				&& ((MallInfor) adapter.list
						.get(position)).getmSpecialPageInfoList().size() >= 2
				&& ((MallInfor) adapter.list.get(position))
						.getmSpecialPageInfoList().get(1) != null) {
			// 添加产品到购物车
			adapter.fragment
					.addToCart(((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) adapter.list.get(position))
							.getmSpecialPageInfoList().get(1)));
			MicroMallLayout1CarFragment carFragment;
			// The branch below treats a negative result as no MicroMallLayout1CarFragment being on
			// the stack.
			int index = adapter.fragment.navigationFragment.fragmentIsExist(MicroMallLayout1CarFragment.class);
			if (index < 0) {
				carFragment = new MicroMallLayout1CarFragment(adapter.fragment.navigationFragment, 0);
				adapter.fragment.navigationFragment.pushNext(carFragment, true);
			} else {
				adapter.fragment.navigationFragment.pop(index); 
			}
		}
	}

}
