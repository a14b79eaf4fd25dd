/*
 * Opens or closes the drop-down category list from its button, switching the button background
 * between the open and default drawables.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.view.View;

import cn.tormerio.shell.zhangshangmeibohui.R;

final class CategoryToggleListener implements View.OnClickListener
{

    final MicroMallLayout1ProductsFragment fragment;

    CategoryToggleListener(MicroMallLayout1ProductsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // Any state other than VISIBLE, including INVISIBLE, is treated as closed, so the tap
        // opens the list.
        if(fragment.categoryListView.getVisibility() == View.VISIBLE) {
            fragment.categoryListView.setVisibility(View.GONE);
            fragment.categoryListButton.setBackgroundResource(R.drawable.sc_catalog_default);
        } else {
            fragment.categoryListView.setVisibility(View.VISIBLE);
            fragment.categoryListButton.setBackgroundResource(R.drawable.sc_catalog_open);
            // The menu is refilled from the current categories each time it opens. With no
            // categories loaded, the adapter keeps its previous data.
            if(fragment.categories.size() > 0) {
                fragment.categoryListAdapter.setData(fragment.categories);
            }
        }
    }
}
