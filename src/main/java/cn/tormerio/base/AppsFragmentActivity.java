package cn.tormerio.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;

/**
 * An activity that hosts pages: it knows the page on top, tells a BackListener of the back key
 * and shows a loading dialog.
 */
public class AppsFragmentActivity extends FragmentActivity implements LoadingDialogListener {

	private BackListener backListener;
	private LoadingDialog loadingDialog;

	/** The page on top: the last one pushed, or the tab's root. */
	public AppsFragment GetCurrentFragment() {
		FragmentManager manager = getSupportFragmentManager();
		int count = manager.getBackStackEntryCount();
		if (count > 0) {
			Fragment top = manager.findFragmentByTag(manager.getBackStackEntryAt(count - 1).getName());
			if (top instanceof AppsFragment) {
				return (AppsFragment) top;
			}
		}
		return null;
	}

	public void setBackListener(BackListener listener) {
		this.backListener = listener;
	}

	@Override
	public void onBackPressed() {
		if (backListener != null) {
			BackListener listener = backListener;
			backListener = null;
			listener.onBack();
		}
		super.onBackPressed();
	}

	public void showLoading(String message) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, this);
		}
		loadingDialog.show(message);
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** Told when the loading dialog is cancelled (the back key). */
	public void onCancelLoadingDialog() {
	}
}
