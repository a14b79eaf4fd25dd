/*
 * Supplies the popup view for the Google marker placed by About_MerchantLayout5GoogleFragment: the
 * constructor inflates it once, and a() writes the company name into it on each call.
 */
package cn.tormerio.shell.tabs.about_merchant.layout5;

import android.view.View;
import android.widget.TextView;

import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 *google标注点更改界面 
 */
final class GoogleInfoWindowAdapter implements com.google.android.gms.maps.f {
	final About_MerchantLayout5GoogleFragment fragment;
	// 标注点弹出视图
	private final View infoView;

	GoogleInfoWindowAdapter(About_MerchantLayout5GoogleFragment fragment) {
		this.fragment = fragment;
		// Needs the fragment's inflater, set in onCreateView; the same view object is returned on
		// every call.
		infoView = fragment.inflater.inflate(R.layout.activity_tabs_about_merchant_layout5_google_viewmap, null);
	}
	
	@Override
	public final  View a() {
		TextView nameView = ((TextView) infoView.findViewById(R.id.map_title));
		// Read on each call, so the popup shows whatever companyInfo the fragment holds at that
		// moment.
		nameView.setText(fragment.companyInfo.getName());
		return infoView;
	}

	
	
}
