/*
 * Receives the result of the share screen's asynchronous image load and writes it straight into
 * the activity's package-visible fields. A non-null bitmap is cached, becomes the image to post,
 * lowers the limit to 110 and is shown at 64 dp square; a null result hides the image area.
 */
package cn.tormerio.shell.base.share;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.ImageLoadListener;
import cn.tormerio.base.utilities.ImageManager;

final class ImageLoadCallback implements ImageLoadListener {
	final AppsWeiboActivity activity;

	ImageLoadCallback(AppsWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onImageLoaded(Object data, String imageUrl) {
		if (data != null) {
			ImageManager.getInstance().saveCacheImage(activity, ((Bitmap) data), imageUrl, "cachedImages");
			// The loaded image is the one posted, and it leaves room for 110 characters.
			activity.shareBitmap = (Bitmap) data;
			activity.maxLength = 110;
			activity.limitCountTextView.setText(activity.maxLength + "");
			activity.imageLayout.setVisibility(View.VISIBLE);
			activity.imageView.setFitDrawable(new BitmapDrawable((Bitmap) data));
			activity.imageView.setFitBitmap(((Bitmap) data), new int[]{DisplayUtil.dip2px(activity.getApplicationContext(), 64.0F), DisplayUtil.dip2px(activity.getApplicationContext(), 64.0F)});
		}else{
			activity.imageLayout.setVisibility(View.GONE);
		}
		// isLoading is false once the user cancelled the dialog, so dismissal happens only while
		// it is still open.
		if(activity.isLoading){
			activity.dismissLoading();
		}
	}
}
