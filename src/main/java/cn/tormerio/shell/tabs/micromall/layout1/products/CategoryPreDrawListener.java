package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.view.ViewTreeObserver;

/**
 * Scrolls the tab strip to the selected category once, on the first draw after preDrawPending is
 * set and that tab's offset is known, and then takes itself off the tree.
 */
final class CategoryPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{

    final MicroMallLayout1ProductsFragment fragment;

    CategoryPreDrawListener(MicroMallLayout1ProductsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreDraw()
    {
        if(fragment.selectedCategory < fragment.tabAdapter.leftPositions.size() && fragment.preDrawPending) {
            int leftOffset = (Integer) fragment.tabAdapter.leftPositions.get(fragment.selectedCategory);
            fragment.productsView.scrollHorizontally(leftOffset);
            fragment.preDrawPending = false;
            fragment.productsView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true lets every draw go ahead.
        return true;
    }
}
