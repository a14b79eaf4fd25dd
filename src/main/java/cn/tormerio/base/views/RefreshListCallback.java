package cn.tormerio.base.views;

import android.widget.AdapterView;

/** Told of a tap on a row of {@link AppsRefreshListView}, with the row's position in the data. */
public interface RefreshListCallback extends AdapterView.OnItemClickListener {
}
