package cn.tormerio.base.views;

/**
 * Told of a dialog's buttons. {@link AppsDialog} calls {@link #onConfirmClick()} and
 * {@link #onCancelClick()} for its two buttons, {@link #onSingleButtonClick()} for its one button and
 * {@link #onBackKey()} for the back key; each reaches by default the name the listeners implement
 * (confirm, positive; cancel, negative; single), so every implementer hears the button its label names.
 */
public interface DialogListener {

	default void onConfirmClick() {
		onConfirm();
	}

	default void onCancelClick() {
		onCancel();
	}

	default void onSingleButtonClick() {
		onSingleClick();
	}

	default void onCloseClick() {
		onClose();
	}

	default void onBackKey() {
		onCancel();
	}

	default void onConfirm() {
		onPositiveClick();
	}

	default void onCancel() {
		onNegativeClick();
	}

	default void onSingleClick() {
		onConfirm();
	}

	default void onPositiveClick() {
	}

	default void onNegativeClick() {
	}

	default void onClose() {
	}

	default void onNeutral() {
	}

	default void onExtraClick() {
	}
}
