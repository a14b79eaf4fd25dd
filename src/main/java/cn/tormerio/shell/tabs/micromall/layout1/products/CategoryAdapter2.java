/*
 * Builds the horizontal category tab cells and records where each one sits. Each position's cell
 * is inflated once and kept in viewCache, ignoring convertView, so a position always gets the same
 * view back. A pre-draw listener on that view fills leftPositions with its left edge, which the
 * products fragment reads to scroll the strip. Taps on a name are passed to the registered
 * CategoryClickListener with the position stored in the view's tag.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.tormerio.base.AppsListAdapter;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.HashMap;
import java.util.List;

public final class CategoryAdapter2 extends AppsListAdapter implements View.OnClickListener
{
    /**
     * Maps position to its inflated cell, so the holder and the pre-draw listener are created only
     * once per position.
     */
    public HashMap viewCache = new HashMap();
    /**
     * Maps position to that cell's left coordinate from getHitRect. It is rewritten on every
     * pre-draw pass and is empty until a cell has been drawn.
     */
    public HashMap leftPositions = new HashMap();

    CategoryClickListener categoryClickListener;

    public CategoryAdapter2(List data, Context context)
    {
        super(data, context);
    }

    public final void setCategoryClickListener(CategoryClickListener listener)
    {
        categoryClickListener = listener;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        CategoryViewHolder holder;
        View cellView;
        // The cache lookup alone decides whether to inflate; the convertView passed in is never
        // used.
        if(viewCache.get(position) == null){
            holder = new CategoryViewHolder(this);
            cellView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_micromall_layout1_products_cell_view, null);
            holder.nameText = (TextView)cellView.findViewById(R.id.category_name);
            holder.lineView = (TextView)cellView.findViewById(R.id.category_line);
            holder.nameText.setOnClickListener(this);
            // The tag carries the position that onClick reads back with an Integer cast.
            holder.nameText.setTag(position);
            viewCache.put(position,cellView);
            cellView.setTag(holder);
            ViewTreeObserver vto = cellView.getViewTreeObserver();
            // Added once, when the view is made: a pre-draw listener that records this view's left
            // edge under its position.
            vto.addOnPreDrawListener(new CategoryLeftPreDrawListener(this, cellView, position));
        }else {
            cellView = (View)viewCache.get(position);
            holder = (CategoryViewHolder)cellView.getTag();
        }

        // A position past the data still gets its cell back, keeping whatever text it last had.
        if(dataList != null && position < dataList.size()) {
            CategoryVO categoryItem = (CategoryVO) dataList.get(position);
            holder.nameText.setText(categoryItem.getItemName());
        }

        return cellView;
    }

    //事件的回调
    @Override
    public final void onClick(View v)
    {
        // Only nameText views get this listener in this class, and each of them carries an Integer
        // position tag.
        int position = (Integer) v.getTag();
        if(categoryClickListener != null){
            categoryClickListener.onCategoryClick(position);
        }
    }

}
