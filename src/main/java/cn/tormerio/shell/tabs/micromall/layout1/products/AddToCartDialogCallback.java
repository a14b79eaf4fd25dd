/*
 * Button callbacks for the dialog shown after adding a product to the cart. Continue-browsing,
 * close and dismiss only cancel the dialog. The cart button cancels it and then opens the cart in
 * the current fragment's navigation stack. If a cart fragment is already on the stack, pop is
 * called with its position. Otherwise a new cart fragment is pushed, carrying the current tab's
 * id, system tab name and layout.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.views.DialogCallback;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.tabs.micromall.layout1.shoppingcar.MicroMallLayout1CarFragment;
import cn.tormerio.shell.tabs.micromall.layout1.view.MallDialog;

final class AddToCartDialogCallback implements DialogCallback
{
    private final MallDialog dialog;

    final AddToCartClickListener parent;

    AddToCartDialogCallback(AddToCartClickListener parent, MallDialog dialog)
    {
        this.parent = parent;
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
        dialog.cancel();
        // The adapter's context must be an AppsFragmentActivity, or this cast throws
        // ClassCastException.
        AppsFragment fragment = ((AppsFragmentActivity) parent.adapter.context).GetCurrentFragment();
        int position = fragment.navigationFragment.fragmentIsExist(MicroMallLayout1CarFragment.class);
        // fragmentIsExist gives a negative value when no MicroMallLayout1CarFragment is on the
        // stack, so only then is a new one built and pushed.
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
