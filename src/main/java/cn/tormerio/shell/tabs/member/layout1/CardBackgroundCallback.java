package cn.tormerio.shell.tabs.member.layout1;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.tormerio.base.utilities.AppUtil;
import cn.tormerio.base.utilities.BitmapUtil;
import cn.tormerio.base.utilities.ImageLoadListener;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * Told when the member card's background picture is loaded (the loader shows it behind the card);
 * when it could not be had, the card shows the default picture.
 */
public class CardBackgroundCallback implements ImageLoadListener {

	final MemberLayout1Fragment fragment;

	public CardBackgroundCallback(MemberLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onImageLoaded(Object data, String url) {
		if (data == null && fragment.getActivity() != null) {
			Bitmap bitmap = AppUtil.toRoundCorner(BitmapUtil.decodeResource(fragment.getActivity(), R.drawable.car_no_pic3), 15);
			fragment.mImg.setBackgroundDrawable(new BitmapDrawable(fragment.getResources(), bitmap));
		}
	}
}
