/*
 * Supplies list rows that show each ShoppingCart entry's title, using the items and context held
 * by BaseListAdapter.
 */
package cn.tormerio.shell.tabs.micromall.layout1.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.base.utilities.AppsHelper;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.HashMap;
import java.util.List;

public final class ShoppingCartAdapter extends BaseListAdapter {
	
	private Resources resources;
	
	public ShoppingCartAdapter(List list, Context context) {
		super(list, context);
		this.resources = context.getResources();
	}

	HashMap tagMap = new HashMap();
	
	private AppsHelper helper = new AppsHelper();
	/**
	 * 显示购物车商品的标题
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated with its
		// holder stored as the tag. Otherwise the tag is the CartViewHolder set here earlier.
		if(convertView==null){
			holder = new CartViewHolder(this);
			convertView= LayoutInflater.from(context).inflate(R.layout.adapter_base_offshelf_cell, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		}else{
			holder = (CartViewHolder) convertView.getTag();
		}
		// With a null or empty list the title is not set, so a recycled row keeps whatever title
		// it last showed.
		if (items != null && items.size() > 0 && position <= items.size()) {
			ShoppingCart shoppingCart = (ShoppingCart) items.get(position);
			holder.titleView.setText(shoppingCart.getTitle());
		}
		return convertView;
	}
	
}
