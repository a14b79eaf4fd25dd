/*
 * Applies a product page response to the products fragment. A loadType of 1 replaces the held
 * list, and any other value appends to it. The adapter then gets the whole list, and the load-more
 * state is set by comparing the list size with the total count in the response. Both success and
 * failure stop the refresh and load-more spinners and the loading dialog first. Visibility of the
 * content, the list and the empty view is then chosen by whether any products are held.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.vo.SpecialPhotoInfoTabVO;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductPageLoadCallback implements AppsHttpRequestListener
{
    private final int loadType;

    final MicroMallLayout1ProductsFragment fragment;

    ProductPageLoadCallback(MicroMallLayout1ProductsFragment fragment, int loadType)
    {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public final void httpRequestDidFail(AppsHttpRequest request, String tag)
    {
        fragment.productListView.stopLoadMore();
        fragment.productListView.stopRefresh();
        fragment.onCancelLoadingDialog();

        // On failure the products already shown stay visible, and the load-failed view appears
        // only when the list is empty. INVISIBLE keeps the layout space.
        if(fragment.products.size() > 0) {
            fragment.contentLayout.setVisibility(View.VISIBLE);
            fragment.productListView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.INVISIBLE);
        } else {
            fragment.contentLayout.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.productListView.setVisibility(View.INVISIBLE);
            fragment.emptyView.showLoadFailed();
        }
    }

    @Override
    public final void httpRequestDidFinish(AppsHttpRequest request, String tag, String jsonStr)
    {
        fragment.productListView.stopLoadMore();
        fragment.productListView.stopRefresh();
        fragment.onCancelLoadingDialog();

        // An empty body changes nothing after the spinners stop: the list, the page number and the
        // visibility stay as they were.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jObject = AppsUtils.toJSONObject(jsonStr);
                SpecialPhotoInfoTabVO specialPage = SpecialPhotoInfoTabVO.createFromJSON(jObject);
                if (specialPage != null) {
                    fragment.tabInfo = specialPage;
                    // currentPage is taken from the response's current value rather than counted
                    // locally.
                    fragment.currentPage = specialPage.getCurrent();

                    if (specialPage.getPageInfoList() != null) {
                        if(loadType == 1) {
                            fragment.products.clear();
                            // Notifying right after the clear lets the list drop old rows even if
                            // the new page is empty, since setData below runs only when products
                            // remain.
                            fragment.productAdapter.notifyDataSetChanged();
                        }

                        if (specialPage.getPageInfoList() != null && specialPage.getPageInfoList().size() > 0) {
                            fragment.products.addAll(specialPage.getPageInfoList());
                        }
                    }

                    if(fragment.products.size() > 0) {
                        fragment.productAdapter.setData(fragment.products);
                    }

                    // Once the held count reaches the server's count, paging stops. Example: a
                    // count of 45 with pages of 20 gives 20, 40 and then 45 items, and only the
                    // third response ends paging. An empty list with a count of 0 also counts as
                    // finished.
                    if (fragment.products == null || fragment.products.size() >= specialPage.getCount()) {
                        fragment.loadingMore = true;
                        fragment.productListView.setLoadFinished(true);
                    } else {
                        fragment.loadingMore = false;
                        fragment.productListView.setLoadFinished(false);
                        // Pull-to-load is enabled only while more products remain on the server.
                        fragment.productListView.setPullLoadEnable(true);
                    }
                }
            } catch (JSONException e) {
                // After a JSON error, execution still reaches the visibility choice below, which
                // then rests on whatever products were already held.
                e.printStackTrace();
            }

            // With no products, showEmpty is used here, where the failure path uses
            // showLoadFailed. INVISIBLE keeps the list's layout space.
            if(fragment.products.size() > 0) {
                fragment.contentLayout.setVisibility(View.VISIBLE);
                fragment.productListView.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.INVISIBLE);
            } else {
                fragment.contentLayout.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.productListView.setVisibility(View.INVISIBLE);
                fragment.emptyView.showEmpty();
            }
        }
    }

}
