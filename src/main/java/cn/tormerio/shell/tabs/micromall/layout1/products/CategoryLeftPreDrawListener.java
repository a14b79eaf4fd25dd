/*
 * Records a tab cell's left edge under its position in the adapter's leftPositions on every
 * pre-draw pass, which lets the fragment scroll the strip to any drawn tab.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class CategoryLeftPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    private final View view;

    private final int position;

    final CategoryAdapter2 adapter;

    CategoryLeftPreDrawListener(CategoryAdapter2 adapter, View view, int position)
    {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public final boolean onPreDraw()
    {
        if(view != null) {
            Rect r = new Rect();
            //得到当前View的坐标,然后记录下来
            view.getHitRect(r);
            // getHitRect reports the rectangle in the parent's coordinates, so r.left is the
            // offset within the tab strip.
            adapter.leftPositions.put(position, r.left);
        }

        // Returning true lets the draw proceed. The listener is never removed, so the stored
        // offset follows later layout changes.
        return true;
    }
}
