package cn.tormerio.shell.tabs.member.layout1;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.tormerio.base.utilities.ImageLoadListener;

/**
 * Shows the member card's background picture, once loaded, behind the card.
 */
public class CardBackgroundCallback implements ImageLoadListener {

	final MemberLayout1Fragment fragment;

	public CardBackgroundCallback(MemberLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onImageLoaded(Object data, String url) {
		if (data instanceof Bitmap) {
			fragment.mImg.setBackgroundDrawable(new BitmapDrawable(fragment.getResources(), (Bitmap) data));
		}
	}
}
