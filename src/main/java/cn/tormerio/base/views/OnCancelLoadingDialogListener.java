package cn.tormerio.base.views;

/** The same as {@link LoadingDialogListener}. */
public interface OnCancelLoadingDialogListener extends LoadingDialogListener {
}
