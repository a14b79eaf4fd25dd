package cn.tormerio.shell.tabs.micromall.layout1.shoppingcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;

/**
 * The result page of a placed order: its products, number, total and time, from the arguments
 * "title", "orderNO", "price" and "time".
 */
public class MicroMallLayout1CarOrderFromFragment extends AppsNormalFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		TextView text = new TextView(getActivity());
		text.setPadding(20, 20, 20, 20);
		text.setText(args.getString("title") + "\n" + args.getString("orderNO") + "\n¥" + args.getString("price") + "\n" + args.getString("time"));
		return text;
	}
}
