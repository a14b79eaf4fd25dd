package cn.tormerio.base.views;

/** A dialog whose confirm button says "stroll" and whose cancel button says "cart". */
public interface DialogCallback extends DialogListener {

	@Override
	default void onConfirmClick() {
		onStrollClick();
	}

	@Override
	default void onCancelClick() {
		onCartClick();
	}

	@Override
	default void onBackKey() {
		onDismiss();
	}

	default void onStrollClick() {
	}

	default void onCartClick() {
	}

	default void onDismiss() {
	}
}
