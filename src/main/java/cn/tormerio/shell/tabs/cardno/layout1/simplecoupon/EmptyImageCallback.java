/*
 * An image-load callback whose onImageLoaded does nothing; its only state is the detail fragment
 * it holds.
 */
package cn.tormerio.shell.tabs.cardno.layout1.simplecoupon;

import cn.tormerio.base.utilities.ImageLoadCallback;

final class EmptyImageCallback implements ImageLoadCallback {

	final CardNoLayout1FragmentSimpleCouponDetail detail;

	EmptyImageCallback(CardNoLayout1FragmentSimpleCouponDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onImageLoaded(Object bitmap, String url) {

	}

}
