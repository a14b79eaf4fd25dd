/*
 * Same dialog callbacks as the product list uses, but driven from the product detail fragment.
 * Continue-browsing, close and dismiss cancel the dialog. The cart button opens the cart through
 * that fragment's navigation stack, reusing a cart fragment already on the stack rather than
 * stacking a second one.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

import cn.tormerio.base.views.DialogCallback;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.tabs.micromall.layout1.shoppingcar.MicroMallLayout1CarFragment;
import cn.tormerio.shell.tabs.micromall.layout1.view.MallDialog;

final class CartDialogCallback implements DialogCallback
{
    private final MallDialog dialog;

    final MicroMallProductLayout1DetailFragment fragment;

    CartDialogCallback(MicroMallProductLayout1DetailFragment fragment, MallDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onStrollClick()
    {
        dialog.cancel();
    }

    @Override
    public final void onCartClick()
    {
        // The dialog is cancelled before any navigation change is made.
        dialog.cancel();

        // A negative result means no cart fragment exists yet. In that case a new one is built
        // with the detail fragment's tab id, system tab name and layout, and pushed. Otherwise pop
        // is called with the found position.
        int position = fragment.navigationFragment.fragmentIsExist(MicroMallLayout1CarFragment.class);
        if(position < 0) {
            AppsFragmentInfo info = new AppsFragmentInfo();
            info.setCustomizeTabId(fragment.fragmentInfo.getCustomizeTabId());
            info.setSysTabName(fragment.fragmentInfo.getSysTabName());
            info.setLayout(fragment.fragmentInfo.getLayout());
            MicroMallLayout1CarFragment carFragment = new MicroMallLayout1CarFragment(fragment.navigationFragment, 0);
            fragment.navigationFragment.pushNext(carFragment, true);
            carFragment.fragmentInfo = info;
        } else {
            fragment.navigationFragment.pop(position);
        }
    }

    @Override
    public final void onCloseClick()
    {
        dialog.cancel();
    }

    @Override
    public final void onDismiss()
    {
        dialog.cancel();
    }
}
