/*
 * Receives the card background bitmap from the image loader, runs it through
 * AppsCommonUtil.prepareBitmap and stores any non-null result in the fragment's bitmapCache for
 * later binds.
 */
package cn.tormerio.shell.tabs.cardno.layout1;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.AppsCommonUtil;
import cn.tormerio.base.utilities.ImageLoadCallback;

/**
 * 图片加载完成后进行处理，并将处理后的图片缓存
 */
final class CardNoLayout1ImageCallback implements ImageLoadCallback
{

    final CardNoLayout1Fragment fragment;

    CardNoLayout1ImageCallback(CardNoLayout1Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onImageLoaded(Object bitmap, String url)
    {
        if (bitmap != null)
        {
            Bitmap prepared = AppsCommonUtil.prepareBitmap((Bitmap) bitmap);
            if (prepared != null)
            {
                // The key is the fragment's current imageUrl, not the url argument.
                fragment.bitmapCache.put(fragment.imageUrl, prepared);
            }
        }
    }
}
