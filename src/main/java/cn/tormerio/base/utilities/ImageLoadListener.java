package cn.tormerio.base.utilities;

/** Hears, on the main thread, the bitmap loaded from a URL (null when it could not be had). */
public interface ImageLoadListener {

	void onImageLoaded(Object bitmap, String url);
}
