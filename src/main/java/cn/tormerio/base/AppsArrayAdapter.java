package cn.tormerio.base;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** An ArrayAdapter that keeps its context and list in fields for its subclasses. */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class AppsArrayAdapter extends ArrayAdapter {

	protected Context mContext;
	protected List mList;

	public AppsArrayAdapter(Context context, int resource, List list) {
		super(context, resource, list);
		this.mContext = context;
		this.mList = list;
	}
}
