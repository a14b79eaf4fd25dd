/*
 * Shows each dialog in a plain Robolectric activity and clicks its buttons by id, recording in
 * heard which callback ran. The two-button AppsDialog and AppsAlertDialog share the confirm and
 * cancel ids, and the one-button alert uses the confirm id for its single button. The loading
 * dialog is cancelled by the back key, and DialogCallback's generic methods are routed to its
 * named ones.
 */
package cn.tormerio.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.tormerio.shell.zhangshangmeibohui.R;

/** Each button of a dialog reaches the method its label names, whichever listener name is used. */
@RunWith(RobolectricTestRunner.class)
public class AppsDialogTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> heard = new ArrayList<String>();

	private void tap(AppsDialog dialog, int button) {
		dialog.show();
		dialog.findViewById(button).performClick();
	}

	@Test
	public void twoButtonsReachConfirmAndCancel() {
		AppsDialog dialog = new AppsDialog(activity, 2);
		dialog.setListener(new DialogListener() {
			public void onConfirm() { heard.add("confirm"); }
			public void onCancel() { heard.add("cancel"); }
		});
		tap(dialog, R.id.base_dialog_confirm);
		tap(dialog, R.id.base_dialog_cancel);

		AppsAlertDialog alert = new AppsAlertDialog(activity, 2);
		alert.setDialogListener(new AppsDialogListener() {
			public void onPositiveClick() { heard.add("positive"); }
			public void onNegativeClick() { heard.add("negative"); }
		});
		tap(alert, R.id.base_dialog_confirm);
		tap(alert, R.id.base_dialog_cancel);
		// The order in heard shows that each click reached its own callback, in the order tapped.
		assertEquals("[confirm, cancel, positive, negative]", heard.toString());
	}

	@Test
	public void oneButtonReachesTheSingleButton() {
		AppsAlertDialog alert = new AppsAlertDialog(activity, 1);
		alert.setDialogListener(new DialogButtonListener() {
			public void onPositiveClick() { heard.add("positive"); }
			public void onSingleButtonClick() { heard.add("single"); }
		});
		tap(alert, R.id.base_dialog_confirm);
		// Only single is expected: with one button, the confirm id reaches onSingleButtonClick and
		// not onPositiveClick.
		assertEquals("[single]", heard.toString());
	}

	@Test
	public void backKeyCancelsTheLoadingDialog() {
		LoadingDialog loading = new AppsLoadingDialog(activity, new LoadingDialogCancelListener() {
			public void onCancelLoadingDialog() { heard.add("cancelled"); }
		});
		loading.showLoading("...");
		loading.onBackPressed();
		// The looper is idled before the check, so a callback posted by the cancel has also run.
		ShadowLooper.idleMainLooper();
		assertEquals("[cancelled]", heard.toString());
		assertFalse(loading.isShowing());
	}

	@Test
	public void strollAndCartReachTheirMethods() {
		DialogCallback callback = new DialogCallback() {
			public void onStrollClick() { heard.add("stroll"); }
			public void onCartClick() { heard.add("cart"); }
		};
		// The generic methods are called directly here; confirm must land in onStrollClick and
		// cancel in onCartClick.
		callback.onConfirmClick();
		callback.onCancelClick();
		assertEquals("[stroll, cart]", heard.toString());
	}
}
