package cn.tormerio.base;

import android.support.v4.app.Fragment;

import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.base.vo.AppsFragmentInfo;

/**
 * A page of the app: the root of a tab or a page pushed onto a root's stack.
 */
public abstract class AppsFragment extends Fragment {

	public AppsRootFragment navigationFragment;
	public AppsFragmentInfo fragmentInfo;
	public ImageLoader imageLoader = new ImageLoader();

	String title;
	boolean navigationBarShown = true;

	public AppsFragment() {
	}

	/** Shows the title in the navigation bar while this page is on top. */
	public void setTitle(String title) {
		this.title = title;
		refreshNavigationBar();
	}

	public void showNavigationBar(boolean show) {
		this.navigationBarShown = show;
		refreshNavigationBar();
	}

	public void RemoveGoogleMap() {
	}

	/** Hides the navigation bar's share button. */
	public void appsFragmentsetShareBtINVISIBLE() {
		if (getActivity() instanceof AppsFragmentContainerActivity) {
			((AppsFragmentContainerActivity) getActivity()).shareButton.setVisibility(android.view.View.INVISIBLE);
		}
	}

	/** A number that tells this page from the others, as a string. */
	public String getUniqueTag() {
		return String.valueOf(System.identityHashCode(this) & 0xfff);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshNavigationBar();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refreshNavigationBar();
		}
	}

	void refreshNavigationBar() {
		if (getActivity() instanceof AppsFragmentContainerActivity) {
			((AppsFragmentContainerActivity) getActivity()).refreshNavigationBar();
		}
	}
}
