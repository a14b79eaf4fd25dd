package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.content.Context;

import java.util.List;

/**
 * Rows of a member's pre-deposit money records.
 */
public class CardNoPreRecordAdapter extends CardNoIntegrationRecordAdapter {

	public CardNoPreRecordAdapter(List list, Context context) {
		super(list, context);
	}
}
