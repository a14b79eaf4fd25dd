package cn.tormerio.base.views;

/** The same as {@link LoadingDialogListener}. */
public interface OnLoadingCancelListener extends LoadingDialogListener {
}
