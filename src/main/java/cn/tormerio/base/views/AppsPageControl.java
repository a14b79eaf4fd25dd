/*
 * Draws pageCount dots, four radii apart and centred, with the dot at currentPage in the current
 * colour. setPageCount re-measures and redraws; setCurrentPage only redraws, since the size does
 * not change.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.tormerio.shell.zhangshangmeibohui.R;

/** A row of dots, one per page, the current page's dot lit. */
public class AppsPageControl extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int pageCount;
	private int currentPage;

	public AppsPageControl(Context context) {
		super(context);
	}

	public AppsPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageCount(int count) {
		pageCount = count;
		requestLayout();
		invalidate();
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		invalidate();
	}

	/** Wraps to the dots: four radii a dot, four radii high. */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// At density 2 the radius is 6 px and a step is 24 px, so five pages ask for 120 by 24.
		// Zero pages still ask for one step.
		float step = 4 * radius();
		setMeasuredDimension(resolveSize((int) (step * Math.max(pageCount, 1)), widthSpec), resolveSize((int) step, heightSpec));
	}

	private float radius() {
		return 3 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = radius();
		float step = radius * 4;
		// The first centre leaves equal space on each side of the row, which spans step times
		// (pageCount - 1). A page out of range lights no dot.
		float x = (getWidth() - step * (pageCount - 1)) / 2;
		for (int i = 0; i < pageCount; i++, x += step) {
			paint.setColor(getResources().getColor(i == currentPage ? R.color.views_dot_current : R.color.views_dot));
			canvas.drawCircle(x, getHeight() / 2f, radius, paint);
		}
	}
}
