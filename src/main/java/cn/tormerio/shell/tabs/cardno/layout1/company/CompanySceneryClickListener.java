package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.os.Bundle;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.vo.CarMemberPageinfoVO;

/**
 * Opens the detail of the branch of the row: its pictures, description and facilities.
 */
final class CompanySceneryClickListener extends CompanyNavigationClickListener {

	CompanySceneryClickListener(CardNoLayout1CompanyListAdapter adapter, int position) {
		super(adapter, position);
	}

	@Override
	AppsFragment createPage(CarMemberPageinfoVO branch, Bundle bundle) {
		return new CardNoLayout1CompanyDetilFragment();
	}
}
