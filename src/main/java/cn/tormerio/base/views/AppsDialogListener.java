package cn.tormerio.base.views;

/** The same as {@link DialogListener}. */
public interface AppsDialogListener extends DialogListener {
}
