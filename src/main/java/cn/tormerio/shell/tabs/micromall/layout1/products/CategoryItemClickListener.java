/*
 * Handles a pick from the drop-down category list. It closes the list and makes the picked index
 * the selected category. It then re-highlights the tabs, scrolls the tab strip to the picked tab
 * and reloads products for the new category code.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.views.ItemClickListener;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.shell.zhangshangmeibohui.R;

final class CategoryItemClickListener implements ItemClickListener
{

    final MicroMallLayout1ProductsFragment fragment;

    CategoryItemClickListener(MicroMallLayout1ProductsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        fragment.categoryListButton.setBackgroundResource(R.drawable.sc_catalog_default);
        fragment.categoryListView.setVisibility(View.GONE);
        // The list position is used directly as an index into categories and
        // tabAdapter.leftPositions, so all three must share the same order.
        fragment.selectedCategory = position;
        fragment.resetCategoryHighlight();
        fragment.highlightSelectedCategory();

        // leftPositions holds an entry for this position once that tab has been drawn; before that
        // the strip is not scrolled.
        Integer leftOffset = (Integer) fragment.tabAdapter.leftPositions.get(fragment.selectedCategory);
        if (leftOffset != null) {
            fragment.productsView.scrollHorizontally(leftOffset);
        }
        // categoryCode is set before onRefresh, so the reload uses the newly picked category.
        fragment.categoryCode = ((CategoryVO) fragment.categories.get(fragment.selectedCategory)).getCode();
        fragment.onRefresh();
    }

}
