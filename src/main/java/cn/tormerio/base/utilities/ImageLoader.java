package cn.tormerio.base.utilities;

/**
 * Loads images by URL for the pages.
 */
public class ImageLoader {

	public ImageLoader() {
	}
}
