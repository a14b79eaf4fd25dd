/*
 * Receives a finished product image download and caches the processed bitmap under its URL in the
 * adapter, so getView can show it the next time that row is bound.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener
{

    final ProductListAdapter adapter;

    ImageLoadCallback(ProductListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(Object bitmap, String imageUrl)
    {
        if(bitmap != null) {
            Bitmap processed = AppsUtils.processBitmap((Bitmap) bitmap);
            // When the bitmap or its processed result is null, nothing is cached. The next getView
            // for that URL therefore starts another load.
            if(processed != null) {
                adapter.imageCache.put(imageUrl, processed);
            }
        }
    }
}
