package cn.tormerio.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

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
			((AppsFragmentContainerActivity) getActivity()).shareButton.setVisibility(View.INVISIBLE);
		}
	}

	/** A number that tells this page from the others, as a string. */
	public String getUniqueTag() {
		return String.valueOf(System.identityHashCode(this) & 0xfff);
	}

	/**
	 * A page fills its views when they are built, and they are built again when it comes back on
	 * top (AppsRootFragment.pushNext): what they held when it was covered is not put back over that.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View page = ((ViewGroup) view).getChildAt(0); // the page's view, in the fragment manager's frame
		if (page instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
				((ViewGroup) page).getChildAt(i).setSaveFromParentEnabled(false);
			}
		}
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
