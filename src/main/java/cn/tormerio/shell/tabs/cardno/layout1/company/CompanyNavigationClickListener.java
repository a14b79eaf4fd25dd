/*
 * Each row gets a listener bound to its position; a click serializes that branch into a bundle,
 * lets createPage add extras and choose the page, then pushes that page.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.vo.CarMemberPageinfoVO;

/**
 * Opens the branch of the row on the map, on the stack of the page that shows the list.
 */
class CompanyNavigationClickListener implements View.OnClickListener {

	final CardNoLayout1CompanyListAdapter adapter;
	private final int position;

	CompanyNavigationClickListener(CardNoLayout1CompanyListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * The map page gets the branch name as its title and the current tab's customizetabId; an
	 * override such as the detail listener's adds neither.
	 */
	AppsFragment createPage(CarMemberPageinfoVO branch, Bundle bundle) {
		bundle.putString("title", branch.getBranchName());
		bundle.putString("customizetabId", AppsUtil.getCurrentTabInfo(adapter.context).getCustomizeTabId());
		return new CardNoLayout1CompanyMapFragment();
	}

	@Override
	public void onClick(View v) {
		// The position is fixed when the listener is made, so the adapter's list must still hold
		// that branch at the moment of the click.
		CarMemberPageinfoVO branch = (CarMemberPageinfoVO) adapter.list.get(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("carMemberPageinfoVO", branch);
		AppsFragment page = createPage(branch, bundle);
		// Set after createPage so that its extras are included.
		page.setArguments(bundle);
		((AppsFragmentActivity) adapter.context).GetCurrentFragment().navigationFragment.pushNext(page, true);
	}
}
