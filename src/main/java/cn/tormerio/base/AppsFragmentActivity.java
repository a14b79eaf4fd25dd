package cn.tormerio.base;

import android.content.Intent;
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

	/** A result asked for with the request code uniqueTag * 10 + code goes to the page with that unique tag, as code. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppsFragment page = findPage(String.valueOf(requestCode / 10));
		if (page != null) {
			page.onActivityResult(requestCode % 10, resultCode, data);
		}
	}

	/** The pushed page with this unique tag, or null. */
	AppsFragment findPage(String uniqueTag) {
		FragmentManager manager = getSupportFragmentManager();
		for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
			String name = manager.getBackStackEntryAt(i).getName();
			if (name.endsWith("#" + uniqueTag)) {
				return (AppsFragment) manager.findFragmentByTag(name);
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
