/*
 * Listens to the buttons of the one MallDialog it is built with, for the cart button handled by a
 * CartClickListener. It reaches the host screen through owner.adapter.context, which must be an
 * AppsFragmentActivity. The cart page is pushed onto the current fragment's navigation stack.
 */
package cn.tormerio.shell.tabs.micromall.layout1.collect;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.tabs.micromall.layout1.shoppingcar.MicroMallLayout1CarFragment;
import cn.tormerio.shell.tabs.micromall.layout1.view.MallDialog;

/**
 * Handles the mall dialog's buttons. Every button closes the dialog first; only the cart button
 * (cancel) goes on to open the shopping cart page; the stroll button (confirm) stays.
 */
final class CarDialogListener implements cn.tormerio.base.views.DialogActionListener {
    final CartClickListener owner;
    private final MallDialog dialog;

    CarDialogListener(CartClickListener owner, MallDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmClick() {
        dialog.cancel();
    }

    @Override
    public final void onCancelClick() {
        dialog.cancel();
        // Throws ClassCastException if the adapter's context is not an AppsFragmentActivity.
        AppsFragment currentFragment = ((AppsFragmentActivity) owner.adapter.context).GetCurrentFragment();
        // The new page carries the same custom tab id, system tab name and layout as the fragment
        // it is opened from.
        AppsFragmentInfo appsFragmentInfo = new AppsFragmentInfo();
        appsFragmentInfo.setCustomizeTabId(currentFragment.fragmentInfo.getCustomizeTabId());
        appsFragmentInfo.setSysTabName(currentFragment.fragmentInfo.getSysTabName());
        appsFragmentInfo.setLayout(currentFragment.fragmentInfo.getLayout());
        MicroMallLayout1CarFragment microMallLayout1CarFragment = new MicroMallLayout1CarFragment(currentFragment.navigationFragment, 0);
        currentFragment.navigationFragment.pushNext(microMallLayout1CarFragment, true);
        // fragmentInfo is set only after pushNext returns, so code run during the push does not
        // yet see this info object.
        microMallLayout1CarFragment.fragmentInfo = appsFragmentInfo;
    }

    @Override
    public final void onCloseClick() {
        dialog.cancel();
    }

    @Override
    public final void onBackClick() {
        dialog.cancel();
    }
}
