package cn.tormerio.base.views;

/** The same as {@link DialogListener}. */
public interface DialogButtonListener extends DialogListener {
}
