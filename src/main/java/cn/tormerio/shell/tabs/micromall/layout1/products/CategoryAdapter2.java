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

/**
 * Category tab adapter. It keeps one view per position and records each tab's left edge in
 * leftPositions for scrolling.
 */
public final class CategoryAdapter2 extends AppsListAdapter implements View.OnClickListener
{
    /**
     * Both maps are keyed by position. A position keeps its first inflated view for as long as the
     * adapter lives.
     */
    public HashMap viewCache = new HashMap();
    public HashMap leftPositions = new HashMap();

    CategoryClickListener categoryClickListener;

    public CategoryAdapter2(List data, Context context)
    {
        super(data, context);
    }

    public final void setCategoryClickListener(CategoryClickListener _categoryClickListener)
    {
        categoryClickListener = _categoryClickListener;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        CategoryViewHolder cacheView;
        View _convertView;
        // convertView is not used. Each position gets its own view, reused from viewCache, so the
        // position tag set below always matches.
        if(viewCache.get(position) == null){
            cacheView = new CategoryViewHolder(this);
            _convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_micromall_layout1_products_cell_view, null);
            cacheView.nameText = (TextView)_convertView.findViewById(R.id.category_name);
            cacheView.lineView = (TextView)_convertView.findViewById(R.id.category_line);
            cacheView.nameText.setOnClickListener(this);
            cacheView.nameText.setTag(position);
            viewCache.put(position,_convertView);
            _convertView.setTag(cacheView);
            ViewTreeObserver vto = _convertView.getViewTreeObserver();
            // Added once, when the view is made: a pre-draw listener that records this view's left
            // edge under its position.
            vto.addOnPreDrawListener(new CategoryLeftPreDrawListener(this, _convertView, position));
        }else {
            _convertView = (View)viewCache.get(position);
            cacheView = (CategoryViewHolder)_convertView.getTag();
        }

        // A cached view for a position past the end of the data keeps its old text.
        if(dataList != null && position < dataList.size()) {
            CategoryVO categoryItem = (CategoryVO) dataList.get(position);
            cacheView.nameText.setText(categoryItem.getItemName());
        }

        return _convertView;
    }

    //事件的回调
    @Override
    public final void onClick(View v)
    {
        // The tag is the position set when the view was created.
        int position = (Integer) v.getTag();
        if(categoryClickListener != null){
            categoryClickListener.onCategoryClick(position);
        }
    }

}
