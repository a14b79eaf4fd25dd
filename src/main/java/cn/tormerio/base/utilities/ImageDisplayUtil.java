package cn.tormerio.base.utilities;

import android.widget.ImageView;

/** Shows the image of a URL in a view, scaled to fit the size, as ImageLoader does. */
public class ImageDisplayUtil {

	public static void displayImage(ImageView view, String url, int width, int height) {
		view.setTag(url);
		ImageLoader.load(view.getContext(), url, width, height, 0, view, url, null);
	}
}
