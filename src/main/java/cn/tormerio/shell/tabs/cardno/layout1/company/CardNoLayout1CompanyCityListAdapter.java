/*
 * Adapts a list of city records to list rows, showing each record's city name in a reused or newly
 * inflated row view.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.BaseListAdapter;
import cn.tormerio.base.vo.CarMemberCityVO;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.ArrayList;

/***
 * 分公司城市列表
 * 
 */
public final class CardNoLayout1CompanyCityListAdapter extends BaseListAdapter {

	/**
	 * Holds the text view of the row built most recently. Each getView call overwrites it.
	 */
	private TextView cityView;

	public CardNoLayout1CompanyCityListAdapter(ArrayList data,
			Context context) {
		super(data, context);
	}

	public int getCount() {
		// The row count comes straight from the list given to the constructor, so that list must
		// not be null.
		return this.list.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View rowView = convertView;
		// A recycled row is kept as it is. Only a null convertView makes a new layout get
		// inflated.
		if (convertView == null) {
			/** 将view 转换成对应的Item */
			rowView = inflater.inflate(
					R.layout.adapter_tabs_cardno_layout1_company_location_list_view, null);
		}
		cityView = (TextView) rowView.findViewById(R.id.list_city);
		// An empty city name clears whatever text the recycled row already showed.
		if(list != null && !TextUtils.isEmpty(((CarMemberCityVO) list.get(position)).getCityName())){
			cityView.setText(((CarMemberCityVO) list.get(position)).getCityName());
		}else{
			cityView.setText("");
		}
		return rowView;
	}

}
