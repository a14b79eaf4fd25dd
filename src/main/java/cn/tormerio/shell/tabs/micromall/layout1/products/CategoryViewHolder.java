package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The views of one category cell: a tab of the strip (name and underline) or a row of the
 * dropdown list (name), stored as the cell's tag.
 */
final class CategoryViewHolder {
	final BaseAdapter adapter;
	TextView nameText, lineView;
	TextView categoryName;

	CategoryViewHolder(CategoryAdapter2 adapter) {
		this.adapter = adapter;
	}

	CategoryViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
