package cn.tormerio.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over one list, which its subclasses read as {@code list}, {@code items} or
 * {@code dataList}; subclasses write getView.
 */
@SuppressWarnings("rawtypes")
public abstract class AppsBaseAdapter extends BaseAdapter {

	public Context context;
	public List list;
	public List items;
	public List dataList;

	public AppsBaseAdapter(List list, Context context) {
		this.context = context;
		this.list = this.items = this.dataList = list;
	}

	/** Shows the given list instead. */
	public void setItems(ArrayList list) {
		this.list = this.items = this.dataList = list;
		notifyDataSetChanged();
	}

	public void setData(ArrayList list) {
		setItems(list);
	}

	public void setList(ArrayList list) {
		setItems(list);
	}

	public void setProducts(ArrayList list) {
		setItems(list);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
