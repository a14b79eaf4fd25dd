/*
 * Builds one list row per category position. Each position's row is inflated once, with a holder
 * for its name label, and the row is cached by position. On every call the row's text is set from
 * the CategoryVO at that position.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.HashMap;
import java.util.List;

/**
 * Product list category
 * 
 */

public final class CategoryAdapter extends AppsBaseAdapter {

	public CategoryAdapter(List objects, Context context) {
		super(objects, context);
	}

	/**
	 * Rows are cached by position, so convertView is never reused. The map gains one view for each
	 * distinct position shown and is never cleared.
	 */
	public HashMap viewCache = new HashMap();

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		CategoryViewHolder holder;
		View cellView = null;
		if (viewCache.get(position) == null) {
			holder = new CategoryViewHolder(this);
			cellView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tabs_micromall_layout1_category_cell_view, null);
			holder.categoryName = (TextView) cellView.findViewById(R.id.category_name);

			viewCache.put(position, cellView);
			cellView.setTag(holder);
		} else {
			cellView = (View) viewCache.get(position);
			holder = (CategoryViewHolder) cellView.getTag();
		}

		// Fill data
		if (dataList != null) {
			// When the position is past the end of dataList, the cached row keeps whatever text it
			// showed before.
			if (position < dataList.size()) {
				CategoryVO categoryVO = (CategoryVO) dataList.get(position);
				holder.categoryName.setText(categoryVO.getItemName());
			}
		}

		return cellView;
	}

}
