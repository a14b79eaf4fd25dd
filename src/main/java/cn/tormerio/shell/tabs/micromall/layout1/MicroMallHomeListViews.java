package cn.tormerio.shell.tabs.micromall.layout1;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one home row of two products, stored as the row's tag.
 */
final class MicroMallHomeListViews {
	final MicroMallLayout1Fragment fragment;
	RelativeLayout productLayout1, productLayout2;
	ImageView productImage1, productImage2;
	TextView productName1, productName2, priceText1, priceText2, buyButton1, buyButton2, unitText1, unitText2;

	MicroMallHomeListViews(MicroMallLayout1Fragment fragment) {
		this.fragment = fragment;
	}
}
