package cn.tormerio.base;

/**
 * A page pushed onto a tab root's stack.
 */
public class AppsNormalFragment extends AppsFragment {

	public AppsNormalFragment() {
	}

	public AppsNormalFragment(AppsRootFragment root, int index) {
		navigationFragment = root;
	}
}
