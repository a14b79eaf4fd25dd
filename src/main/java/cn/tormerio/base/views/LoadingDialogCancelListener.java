package cn.tormerio.base.views;

/** The same as {@link LoadingDialogListener}. */
public interface LoadingDialogCancelListener extends LoadingDialogListener {
}
