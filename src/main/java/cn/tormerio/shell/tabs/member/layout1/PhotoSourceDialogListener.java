package cn.tormerio.shell.tabs.member.layout1;

import android.content.Intent;
import android.provider.MediaStore;

import cn.tormerio.base.views.AppsDialog;

/**
 * The card picture's dialog: the confirm button takes a photo with the camera, the cancel button
 * picks one from the album, each with the page's request code (uniqueTag * 10 + code) so that the
 * result comes back to the page; the back key only closes it.
 */
public class PhotoSourceDialogListener extends MessageDialogListener {

	public PhotoSourceDialogListener(MemberLayout1Fragment fragment, AppsDialog dialog) {
		super(fragment, dialog);
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		fragment.takePhoto();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
		Intent pick = new Intent(Intent.ACTION_PICK);
		pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fragment.IMAGE_UNSPECIFIED);
		fragment.getActivity().startActivityForResult(pick, Integer.parseInt(fragment.getUniqueTag()) * 10 + fragment.PHOTOGET);
	}

	@Override
	public void onBackKey() {
	}
}
