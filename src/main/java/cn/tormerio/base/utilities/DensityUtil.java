/*
 * Scales dips by the display density; dipToPx repeats dip2px.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

/** Turns density-independent pixels into the screen's pixels. */
public class DensityUtil {

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
		// which gives 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dip) {
		return dip2px(context, dip);
	}
}
