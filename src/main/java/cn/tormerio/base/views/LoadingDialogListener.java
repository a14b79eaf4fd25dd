package cn.tormerio.base.views;

/** Told when the person cancels a loading dialog with the back key. */
public interface LoadingDialogListener {
	void onCancelLoadingDialog();
}
