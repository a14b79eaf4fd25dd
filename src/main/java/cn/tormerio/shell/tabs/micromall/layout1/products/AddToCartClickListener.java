/*
 * Handles a tap on a product row's cart button. It looks up that row's product in the adapter's
 * list and asks the adapter to store it in the local cart. It then shows a MallDialog whose
 * message reflects the result. The dialog's buttons are wired to AddToCartDialogCallback, which
 * reaches the adapter's context back through this listener.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.view.View;

import cn.tormerio.base.vo.SpecialPhotoInfoTabVO;
import cn.tormerio.shell.tabs.micromall.layout1.view.MallDialog;
import cn.tormerio.shell.zhangshangmeibohui.R;

final class AddToCartClickListener implements View.OnClickListener
{
    private final int position;

    final ProductListAdapter adapter;

    AddToCartClickListener(ProductListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        // position was fixed when getView built this listener, so it indexes dataList as the
        // adapter holds it at tap time.
        SpecialPhotoInfoTabVO.SpecialPageInfo page = (SpecialPhotoInfoTabVO.SpecialPageInfo) adapter.dataList.get(position);
        int result = adapter.addToCart(page);
        String message = "";
        // addToCart returns 2 after inserting a new cart row and 1 otherwise. A result of 3 ends
        // without a dialog, and any other value shows the dialog with an empty message.
        if(result == 2)
            message = adapter.context.getResources().getString(R.string.micro_mall_add_shopingcar);
        else if(result == 3)
            return;
        else if(result == 1)
            message = adapter.context.getResources().getString(R.string.micro_mall_exist_shopingcar);

        final MallDialog dialog = new MallDialog(adapter.context);
        dialog.show();
        dialog.setMessage(message);
        dialog.setStrollText();
        dialog.setCartText();
        dialog.setListener(new AddToCartDialogCallback(this, dialog));
    }
}
