/*
 * Serves a ViewPager whose pages are the items themselves: instantiateItem attaches the item view
 * to the pager and returns that same view as the page key, destroyItem removes it, and
 * isViewFromObject matches by identity. Every item must be an AppsFitnessImageView, because each
 * one is cast to that type to get a click listener.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.views.AppsFitnessImageView;

import java.util.ArrayList;

public class CardNoLayout1CompanyDetilAdapter extends PagerAdapter {

	private ArrayList items;
	private Context context;
	CompanyAdapterListener photoHolder;
	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
	
	public CardNoLayout1CompanyDetilAdapter(Context context, ArrayList items) {
		this.items= items;
		this.context = context;
	}
	
	public final void setItems(ArrayList items){
		this.items=items;
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Each time a page is instantiated, a new CompanyDetailClickListener is set on its view,
	 * carrying this adapter and the page position.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((AppsFitnessImageView)items.get(position)).setOnClickListener(new CompanyDetailClickListener(this,position));
		((ViewPager) container).addView((View) items.get(position),layoutParams);
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}
}
