package cn.tormerio.base.views;

/** The same as {@link LoadingDialogListener}. */
public interface AppsLoadingDialogListener extends LoadingDialogListener {
}
