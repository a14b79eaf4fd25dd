package cn.tormerio.shell.tabs.message_center.layout1;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.HttpRequester;
import cn.tormerio.base.views.ConfirmDialog;
import cn.tormerio.base.views.DialogListener;

/**
 * The delete dialog of a message: confirmed, it deletes the message and, once the server has
 * deleted it, goes back to the list; cancelled, it only closes.
 */
final class DeleteDialogListener implements DialogListener, HttpRequestListener {
	private final Message_CenterLayout1FragmentDetail fragment;
	private final ConfirmDialog dialog;

	DeleteDialogListener(Message_CenterLayout1FragmentDetail fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		fragment.loader.delete(fragment.getActivity(), fragment.messageInfo, this);
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(HttpRequester request, String url, String response) {
		if (fragment.isAdded()) {
			fragment.navigationFragment.pop();
		}
	}
}
