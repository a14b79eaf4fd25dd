package cn.tormerio.base.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a product list: the page number (current), the number of products in all (count)
 * and the products of the page (pageInfoList).
 */
public class SpecialPhotoInfoTabVO extends JsonVO {

	private static final long serialVersionUID = 1L;

	private ArrayList<SpecialPageInfo> pageInfoList;

	private SpecialPhotoInfoTabVO(JSONObject json) throws JSONException {
		super(json);
		pageInfoList = list(json.optJSONArray("pageInfoList"), SpecialPageInfo::createFromJSON);
	}

	public static SpecialPhotoInfoTabVO createFromJSON(JSONObject json) throws JSONException {
		return json == null ? null : new SpecialPhotoInfoTabVO(json);
	}

	public int getCurrent() {
		return getInt("current");
	}

	public int getCount() {
		return getInt("count");
	}

	public ArrayList getPageInfoList() {
		return pageInfoList;
	}

	/** One product: its prices and units, its rating, its pictures and its HTML remark. */
	public static class SpecialPageInfo extends JsonVO {

		private static final long serialVersionUID = 1L;

		private ArrayList<ProductImageVO> productImageVOList;
		private ArrayList<String> imageArrList = new ArrayList<String>();

		private SpecialPageInfo(JSONObject json) throws JSONException {
			super(json);
			productImageVOList = list(json.optJSONArray("productImageVOList"), ProductImageVO::new);
			JSONArray images = json.optJSONArray("imageArrList");
			for (int i = 0; images != null && i < images.length(); i++) {
				imageArrList.add(images.getString(i));
			}
		}

		/** The product of the reply; none for a refusal (no id). */
		public static SpecialPageInfo createFromJSON(JSONObject json) throws JSONException {
			return json == null || !json.has("id") ? null : new SpecialPageInfo(json);
		}

		public String getId() {
			return get("id");
		}

		public String getProductName() {
			return get("productName");
		}

		public String getProductCode() {
			return get("productCode");
		}

		public String getCategoryCode() {
			return get("categoryCode");
		}

		public String getPrice() {
			return get("price");
		}

		public String getCurrency() {
			return get("currency");
		}

		public String getUnit() {
			return get("unit");
		}

		public String getUnit_Text() {
			return get("unit_Text");
		}

		public String getRating() {
			return get("rating");
		}

		public String getRemark() {
			return get("remark");
		}

		public List getProductImageVOList() {
			return productImageVOList;
		}

		public List getImageArrList() {
			return imageArrList;
		}
	}

	/** One picture of a product. */
	public static class ProductImageVO extends JsonVO {

		private static final long serialVersionUID = 1L;

		ProductImageVO(JSONObject json) {
			super(json);
		}

		public String getImageURL() {
			return get("imageURL");
		}
	}
}
