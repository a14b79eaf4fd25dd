package cn.tormerio.base.views;

/** A {@link DialogListener} that hears the back key as {@link #onBackClick()}. */
public interface DialogActionListener extends DialogListener {

	@Override
	default void onBackKey() {
		onBackClick();
	}

	default void onBackClick() {
	}
}
