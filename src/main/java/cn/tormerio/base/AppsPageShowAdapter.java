package cn.tormerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Pages over a list of views; a tap on a page is reported to the PageShowListener. */
@SuppressWarnings("rawtypes")
public class AppsPageShowAdapter extends PagerAdapter {

	protected Context context;
	private ArrayList views;
	private PageShowListener listener;

	public AppsPageShowAdapter(Context context, ArrayList views) {
		this.context = context;
		this.views = views;
	}

	public void setViews(ArrayList views) {
		this.views = views;
		notifyDataSetChanged();
	}

	public void setPageShowListener(PageShowListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Pages are views made anew when the list is refilled, so none keeps its place. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final View view = (View) views.get(position);
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.didClick(v, position);
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
