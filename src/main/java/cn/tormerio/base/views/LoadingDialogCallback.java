package cn.tormerio.base.views;

/** The same as {@link LoadingDialogListener}. */
public interface LoadingDialogCallback extends LoadingDialogListener {
}
