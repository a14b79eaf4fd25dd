/*
 * Fills each row of the message list from the MessageCenterInfors at its position, showing that
 * message's title and time.
 */
package cn.tormerio.shell.tabs.message_center.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.MessageCenterInfors;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.List;

/** A row of the message list: the message's title and time. */
public final class Message_CenterLayout1Adapter extends AppsArrayAdapter {

	public Message_CenterLayout1Adapter(Context context, List list) {
		super(context, R.layout.adapter_tabs_message_center_layout1_cell, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only a null convertView inflates a new cell. Both
		// texts are set on every call, so a reused row never keeps old text.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_message_center_layout1_cell, null);
		}
		// The list is raw, so each item is cast, and any other type in it throws
		// ClassCastException.
		MessageCenterInfors message = (MessageCenterInfors) mList.get(position);
		((TextView) convertView.findViewById(R.id.message_center_cell_title)).setText(message.getTitle());
		((TextView) convertView.findViewById(R.id.message_center_cell_time)).setText(message.getTime());
		return convertView;
	}
}
