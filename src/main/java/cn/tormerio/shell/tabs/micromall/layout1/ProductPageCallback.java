/*
 * Receives one product-page response for MicroMallLayout1Fragment and remembers the page number it
 * was requested for. Both outcomes first stop the list's refresh and load-more indicators and
 * dismiss the loading dialog. With a non-empty product list it records the server's current page,
 * resets rows and products on page 1, accumulates products, sets allLoaded once the total reaches
 * the server's count, and appends paired rows. When page 1 fails or has no products, the header is
 * still shown alone with load-more off.
 */
package cn.tormerio.shell.tabs.micromall.layout1;

import android.view.View;

import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequester;
import cn.tormerio.base.vo.SpecialPhotoInfoTabVO;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductPageCallback implements
		HttpRequestListener {
	private final int page;

	final MicroMallLayout1Fragment fragment;

	ProductPageCallback(MicroMallLayout1Fragment micromallLayout1Fragment, int page) {
		super();
		this.fragment = micromallLayout1Fragment;
		this.page = page;
	}

	public final void httpRequestDidFail(
			HttpRequester requester, String errorInfo) {

		this.fragment.listView.stopRefresh();
		this.fragment.listView.stopLoadMore();
		this.fragment.onCancelLoadingDialog();

		// Only page-1 failures change the layout; a failed later page keeps the existing rows and
		// pageNumber, so the next pull-up asks for the same page again.
		if (this.page == 1) {
			// Both branches show the header row (with or without banners) and turn load-more off;
			// a null homeItems leaves the view as it was.
			if (this.fragment.homeItems != null && this.fragment.homeItems.size() > 0) {
				this.fragment.emptyView.setVisibility(View.GONE);
				this.fragment.listView.setVisibility(View.VISIBLE);
				this.fragment.showHomeHeader();
				this.fragment.listView.setPullLoadEnable(false);
			} else if (this.fragment.homeItems != null && this.fragment.homeItems.size() <= 0) {
				this.fragment.emptyView.setVisibility(View.GONE);
				this.fragment.listView.setVisibility(View.VISIBLE);
				this.fragment.showHomeHeader();
				this.fragment.listView.setPullLoadEnable(false);
			}
		}

	}

	public final void httpRequestDidFinish(
			HttpRequester requester, String url,
			String data) {

		this.fragment.listView.stopRefresh();
		this.fragment.listView.stopLoadMore();
		this.fragment.onCancelLoadingDialog();
		// Responses whose URL is not the product-list URL are ignored after the indicators are
		// stopped.
		if (url.equals(this.fragment.productListUrl)) {
			SpecialPhotoInfoTabVO pageInfo = null;

			try {
				JSONObject jsonInfo = AppsUtils.parseJsonObject(data);

				if (jsonInfo != null) {
					pageInfo = SpecialPhotoInfoTabVO.createFromJSON(jsonInfo);
				}

				if (pageInfo != null && pageInfo.getPageInfoList() != null && pageInfo.getPageInfoList().size() > 0) {

					// The fragment's page number comes from the server's "current" value, not from
					// the number requested.
					this.fragment.pageNumber = pageInfo.getCurrent();

					this.fragment.productPage = pageInfo;

					// A server page of 1 resets both the rows and the accumulated products before
					// this page's products are added.
					if (this.fragment.pageNumber == 1) {

						this.fragment.rowItems.clear();
						this.fragment.pageItems.clear();
						this.fragment.listAdapter.notifyDataSetChanged();
						this.fragment.pageItems.addAll(this.fragment.productPage.getPageInfoList());
					} else {
						this.fragment.pageItems.addAll(pageInfo.getPageInfoList());
					}

					// Example: a count of 25 with pages of 10, 10 and 5 leaves pageItems at 25
					// after the third page, so allLoaded becomes true and the list shows its
					// last-page state.
					if (this.fragment.pageItems.size() >= pageInfo.getCount()) {
						this.fragment.allLoaded = true;
						this.fragment.listView.setIsLastPage(true);
					} else {
						this.fragment.allLoaded = false;
						this.fragment.listView.setIsLastPage(false);
						this.fragment.listView.setPullLoadEnable(true);
					}
					if (this.fragment.pageItems.size() > 0) {
						// On the requested page 1 the header is rebuilt, clearing rowItems, before
						// the product rows are appended after it.
						if (this.page == 1) {
							this.fragment.showHomeHeader();
						}
						// Rows are paired from this page's products only and appended, so earlier
						// pages' rows stay in place.
						this.fragment.rowItems.addAll(MicroMallLayout1Fragment.pairIntoRows(pageInfo.getPageInfoList()));
						this.fragment.listAdapter.notifyDataSetChanged();
					}

				} else if (this.page == 1) {
					if (this.fragment.homeItems != null && this.fragment.homeItems.size() > 0) {
						this.fragment.showHomeHeader();
						this.fragment.listView.setPullLoadEnable(false);
					} else if (this.fragment.homeItems != null && this.fragment.homeItems.size() <= 0) {
						this.fragment.emptyView.setVisibility(View.GONE);
						this.fragment.listView.setVisibility(View.VISIBLE);
						this.fragment.showHomeHeader();
						this.fragment.listView.setPullLoadEnable(false);
					}
				}
			} catch (JSONException e) {
				// A JSON error is only printed; the indicators and dialog were already stopped
				// above.
				e.printStackTrace();
			}

		}
	}
}
