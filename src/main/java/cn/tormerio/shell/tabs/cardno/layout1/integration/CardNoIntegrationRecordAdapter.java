/*
 * Fills one row per record in the adapter's list; CardNoPreRecordAdapter uses the same rows for
 * pre-deposit records.
 */
package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.AppsListAdapter;
import cn.tormerio.base.vo.CarMemberRecordVO;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.List;

/**
 * Rows of a member's records: what a record was for, when, and the signed amount.
 */
public class CardNoIntegrationRecordAdapter extends AppsListAdapter {

	public CardNoIntegrationRecordAdapter(List list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only a new row is inflated; because it has no
		// parent, the row root's layout parameters are not applied.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_cardno_layout1_record_view, null);
		}
		// Every item in the list must be a CarMemberRecordVO, or the cast fails.
		CarMemberRecordVO record = (CarMemberRecordVO) list.get(position);
		((TextView) convertView.findViewById(R.id.record_remark)).setText(record.getRemark());
		((TextView) convertView.findViewById(R.id.record_date)).setText(record.getCreateDate());
		((TextView) convertView.findViewById(R.id.record_amount)).setText(record.getAmount());
		return convertView;
	}
}
