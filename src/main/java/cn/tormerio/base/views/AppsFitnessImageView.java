package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.HashMap;

/** An {@link AppsImageView} that can size itself to fit a bitmap into a box, keeping its shape. */
@SuppressWarnings("rawtypes")
public class AppsFitnessImageView extends AppsImageView {

	public AppsFitnessImageView(Context context) {
		super(context);
	}

	public AppsFitnessImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadImage(String url, HashMap cache) {
		loadImage(url, 0, cache);
	}

	/** Shows the bitmap as large as fits in size[0] by size[1] pixels. */
	public void setFitBitmap(Bitmap bitmap, int[] size) {
		float scale = Math.min(size[0] / (float) bitmap.getWidth(), size[1] / (float) bitmap.getHeight());
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			params.width = Math.round(bitmap.getWidth() * scale);
			params.height = Math.round(bitmap.getHeight() * scale);
			setLayoutParams(params);
		}
		setFitDrawable(new BitmapDrawable(getResources(), bitmap));
	}

	/** Shows the picture whole within the view. */
	public void setFitDrawable(Drawable drawable) {
		setScaleType(ScaleType.FIT_CENTER);
		setImageDrawable(drawable);
	}
}
