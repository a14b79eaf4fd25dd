/*
 * Receives a loaded image and, when the value is non-null and AppsUtil.processBitmap returns a
 * bitmap for it, stores that result in the owning CollectAdapter's bitmapCache under the load key;
 * otherwise the cache stays unchanged.
 */
package cn.tormerio.shell.tabs.micromall.layout1.collect;

import android.graphics.Bitmap;

import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.ImageLoadListener;

final class BitmapCacheListener implements ImageLoadListener {
    final CollectAdapter owner;

    BitmapCacheListener(CollectAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onImageLoaded(Object value, String key) {
        if (value != null) {
            Bitmap wrapped = AppsUtil.processBitmap((Bitmap) value);
            if (wrapped != null) {
                owner.bitmapCache.put(key, wrapped);
            }
        }
    }
}
