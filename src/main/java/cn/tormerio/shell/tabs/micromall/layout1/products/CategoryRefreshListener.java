package cn.tormerio.shell.tabs.micromall.layout1.products;

import cn.tormerio.base.views.RefreshListener;

/**
 * Pull-to-refresh reloads the categories and refills the category menu, without reloading the
 * products.
 * Load-more does nothing.
 */
final class CategoryRefreshListener implements RefreshListener
{

    final MicroMallLayout1ProductsFragment fragment;

    CategoryRefreshListener(MicroMallLayout1ProductsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh()
    {
        fragment.onCancelLoadingDialog();
        fragment.loadCategories(true, false);
    }

    @Override
    public final void onLoadMore()
    {
    }
}
