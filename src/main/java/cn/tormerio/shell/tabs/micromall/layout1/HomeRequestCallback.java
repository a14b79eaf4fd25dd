/*
 * Receives the home-banner response for MicroMallLayout1Fragment. The body is parsed as a JSON
 * array, one MicroMallHomeInfor is built per element, and the fragment's homeItems are replaced
 * only when at least one item was built. On failure, on success and after a caught parse exception
 * alike, it then asks the fragment for product page 1, so the product list always follows the
 * banner load.
 */
package cn.tormerio.shell.tabs.micromall.layout1;

import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequester;
import cn.tormerio.base.vo.nh.MicroMallHomeInfor;

import java.util.ArrayList;

import org.json.JSONArray;

final class HomeRequestCallback implements
		HttpRequestListener {
	final MicroMallLayout1Fragment fragment;

	HomeRequestCallback(MicroMallLayout1Fragment micromallLayout1Fragment) {
		super();
		this.fragment = micromallLayout1Fragment;
	}

	public final void httpRequestDidFail(
			HttpRequester requester, String errorInfo) {
		// A failed banner request still moves on to the product list, leaving homeItems as they
		// were.
		this.fragment.loadPage(1);
	}

	public final void httpRequestDidFinish(
			HttpRequester requester, String url,
			String data) {
		try {
			if (!CommonUtils.isEmpty(data)) {

				final JSONArray jsonInfoArray = AppsUtils
						.parseJsonArray(data);

				if (jsonInfoArray != null && jsonInfoArray.length() > 0) {
					// Items collect in a temporary list, so an exception partway through the array
					// leaves homeItems untouched.
					ArrayList banners = new ArrayList();
					for (int i = 0; i < jsonInfoArray.length(); i++) {

						MicroMallHomeInfor banner = MicroMallHomeInfor
								.createFromJSON(jsonInfoArray.getJSONObject(i));
						banners.add(banner);
					}
					if (banners.size() > 0) {

						this.fragment.homeItems.clear();

						this.fragment.homeItems.addAll(banners);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try block, so page 1 is requested even when parsing threw.
		this.fragment.loadPage(1);

	}
}
