package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.vo.CategoryVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the category list response for the products fragment. isFirstLoad marks the load made
 * when the page first shows, and showMenu asks for the category list adapter to be refilled.
 */
final class CategoryLoadCallback implements AppsHttpRequestListener
{
    private final boolean isFirstLoad;
    private final boolean showMenu;

    final MicroMallLayout1ProductsFragment fragment;

    CategoryLoadCallback(MicroMallLayout1ProductsFragment fragment, boolean isFirstLoad, boolean showMenu)
    {
        this.fragment = fragment;
        this.isFirstLoad = isFirstLoad;
        this.showMenu = showMenu;
    }

    @Override
    public final void httpRequestDidFail(AppsHttpRequest request, String tag)
    {
        fragment.onCancelLoadingDialog();
        fragment.categoryListView.stopRefresh();

        // On failure the empty view replaces the page only on the first load with no categories
        // loaded. Otherwise the old list stays on screen.
        if(isFirstLoad && fragment.categories.size() <= 0) {
            fragment.topLayout.setVisibility(View.GONE);
            fragment.contentLayout.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.showLoadFailed();
        }
    }

    @Override
    public final void httpRequestDidFinish(AppsHttpRequest request, String tag, String jsonStr)
    {
        fragment.categoryListView.stopRefresh();

        // Outside the first load the loading dialog is closed at once.
        if(!isFirstLoad) {
            fragment.onCancelLoadingDialog();
        }

        // An empty body counts as no data whatever isFirstLoad is, and it returns before the
        // existing categories are touched.
        if(TextUtils.isEmpty(jsonStr)) {
            fragment.onCancelLoadingDialog();
            fragment.composerView.setVisibility(View.GONE);
            fragment.topLayout.setVisibility(View.GONE);
            fragment.contentLayout.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.showNoData();

            return;
        }

        // A JSON error keeps the items parsed before it, so a partly read array still replaces the
        // list.
        ArrayList categoryItems = new ArrayList();
        try {
            JSONArray jArray = AppsUtils.toJSONArray(jsonStr);
            if (jArray != null && jArray.length() > 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    CategoryVO categoryItem = CategoryVO.createFromJSON(jObject);
                    categoryItems.add(categoryItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a non-empty result replaces the categories. An empty or unreadable one leaves the
        // previous list in place.
        if(categoryItems.size() > 0) {
            fragment.categories.clear();
            fragment.categories = categoryItems;
        } else {
            fragment.onCancelLoadingDialog();
        }

        if(showMenu && fragment.categories.size() > 0) {
            fragment.categoryListAdapter.setData(fragment.categories);
        }

        if(fragment.categories.size() > 0) {
            fragment.composerView.setVisibility(View.VISIBLE);
            fragment.topLayout.setVisibility(View.VISIBLE);
            fragment.contentLayout.setVisibility(View.VISIBLE);
            fragment.tabAdapter.setData(fragment.categories);
            fragment.productsView.getAppsLayout().setAdapter(fragment.tabAdapter);
            fragment.resetCategoryHighlight();
            fragment.highlightSelectedCategory();
            // Requires selectedCategory to be below the size of the new list.
            fragment.categoryCode = ((CategoryVO) fragment.categories.get(fragment.selectedCategory)).getCode();
        }

        if(isFirstLoad && fragment.categories.size() <= 0) {
            fragment.composerView.setVisibility(View.GONE);
            fragment.topLayout.setVisibility(View.GONE);
            fragment.contentLayout.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.showNoData();
        }

        // A first load that produced categories goes on to load the products for the categoryCode
        // set above.
        if(isFirstLoad && fragment.categories.size() > 0) {
            fragment.onRefresh();
        }
    }
}
