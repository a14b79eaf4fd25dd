/*
 * Opens the detail page for product 1 of the tapped row. It swaps the owning fragment's
 * fragmentInfo, passes the product id under "mId" in a Bundle, pushes a new detail fragment and
 * hands that fragment the same fragmentInfo object.
 */
package cn.tormerio.shell.tabs.micromall.layout1;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.SpecialPhotoInfoTabVO;
import cn.tormerio.base.vo.nh.MallInfor;
import cn.tormerio.shell.tabs.micromall.layout1.products.MicroMallProductLayout1DetailFragment;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * 产品详情
 */
final class MicroMallLayout1SecondDetailListener implements
		OnClickListener {

	private final int position;
	final MicroMallLayout1Adapter adapter;

	MicroMallLayout1SecondDetailListener(MicroMallLayout1Adapter microMallLayout1Adapter,
			int position) {
		adapter = microMallLayout1Adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The tap does nothing unless the index is in range and the item holds a non-null second
		// product.
		if (adapter.list != null && position < adapter.list.size()) {
			if (((MallInfor) adapter.list.get(position))
					.getmSpecialPageInfoList() != null
					&& ((MallInfor) adapter.list.get(position))
							.getmSpecialPageInfoList().size() >= 2
					&& ((MallInfor) adapter.list.get(position))
							.getmSpecialPageInfoList().get(1) != null) {

				// The fragment's info is replaced by a new object whose title is the products
				// string; it keeps the tab's id, name and layout.
				AppsFragmentInfo tabInfo = adapter.fragment.fragmentInfo;
				adapter.fragment.fragmentInfo = new AppsFragmentInfo();
				adapter.fragment.fragmentInfo
						.setCustomizeTabId(tabInfo
								.getCustomizeTabId());
				adapter.fragment.fragmentInfo
						.setTitle(adapter.context.getResources()
								.getString(R.string.micromall_products));
				adapter.fragment.fragmentInfo
						.setSysTabName(tabInfo
								.getSysTabName());
				adapter.fragment.fragmentInfo
						.setLayout(tabInfo
								.getLayout());

				Bundle bundle = new Bundle();
				bundle.putSerializable(
						"mId",
						((SpecialPhotoInfoTabVO.SpecialPageInfo) ((MallInfor) adapter.list
								.get(position)).getmSpecialPageInfoList()
								.get(1)).getId());

				MicroMallProductLayout1DetailFragment fragment = new MicroMallProductLayout1DetailFragment();
				fragment.setArguments(bundle);

				adapter.fragment.navigationFragment.pushNext(fragment, true);
				// This is assigned after pushNext, and it is the same object as the list
				// fragment's new info, so later changes to that object are seen by both fragments.
				fragment.fragmentInfo = adapter.fragment.fragmentInfo;
			}

		}
	}

}
