/*
 * Shows a team detail screen whose content comes only from its inflated layout: onCreateView
 * inflates it against the container without attaching it, and no data is bound in code.
 */
package cn.tormerio.shell.tabs.about_team.layout1;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.shell.zhangshangmeibohui.R;

@SuppressLint("ValidFragment")
public class About_Team_Layout1DetailFragment extends AppsNormalFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tabs_about_team_layout1_detail, container, false);
	}
}
