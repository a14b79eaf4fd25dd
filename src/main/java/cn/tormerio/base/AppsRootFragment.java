package cn.tormerio.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * The root page of a tab and the owner of the tab's stack: pages pushed on it go on the
 * activity's back stack, above the root.
 */
public class AppsRootFragment extends AppsFragment {

	public AppsRootFragment() {
		navigationFragment = this;
	}

	public AppsRootFragment(AppsFragmentActivity activity, int index) {
		this();
	}

	/**
	 * Shows the page on top of the current one, whose view goes; back or pop() brings the current
	 * one back with a new view and onResume, as the pages expect (they rebuild their views there and
	 * reload what a broadcast marked stale). The page's navigationFragment is this root's: the tab's.
	 */
	public void pushNext(AppsFragment fragment, boolean animated) {
		fragment.navigationFragment = navigationFragment;
		AppsFragmentActivity activity = (AppsFragmentActivity) getActivity();
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		AppsFragment top = activity.GetCurrentFragment();
		if (top != null) {
			transaction.detach(top);
		}
		String tag = fragment.getClass().getName() + "#" + fragment.getUniqueTag();
		transaction.add(AppsFragmentContainerActivity.CONTENT_ID, fragment, tag);
		transaction.addToBackStack(tag);
		transaction.commit();
	}

	public void push(AppsFragment fragment, boolean animated) {
		pushNext(fragment, animated);
	}

	public void pop() {
		getActivity().getSupportFragmentManager().popBackStack();
	}

	/** Goes back until the page at this index of the stack (see fragmentIsExist) is on top. */
	public void pop(int index) {
		FragmentManager manager = getActivity().getSupportFragmentManager();
		if (index < manager.getBackStackEntryCount()) {
			manager.popBackStack(manager.getBackStackEntryAt(index).getName(), 0);
		}
	}

	/** The index in the stack of the page of this class, or -1 when there is none. */
	public int fragmentIsExist(Class<?> cls) {
		FragmentManager manager = getActivity().getSupportFragmentManager();
		for (int i = manager.getBackStackEntryCount() - 1; i >= 0; i--) {
			if (manager.getBackStackEntryAt(i).getName().startsWith(cls.getName() + "#")) {
				return i;
			}
		}
		return -1;
	}
}
