package cn.tormerio.shell.tabs.member.layout1;

import android.content.Context;
import android.os.AsyncTask;

import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.PhotoPathHolder;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * Uploads the photo at PhotoPathHolder.uploadPhotoPath off the main thread, then saves its URL to
 * the member as the picture that uploadType names (head portrait or card background).
 */
public class PhotoUploadTask extends AsyncTask<Void, Void, Boolean> {

	final MemberLayout1Fragment fragment;
	final Context context;

	public PhotoUploadTask(MemberLayout1Fragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		fragment.loginDialog.showMessage(CommonUtil.getResString(context, R.string.sumbiting));
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fragment.postPhotofile(PhotoPathHolder.uploadPhotoPath);
	}

	@Override
	protected void onPostExecute(Boolean uploaded) {
		if (uploaded) {
			fragment.postPeoPleImageData(null, fragment.URLupload, fragment.uploadType);
		} else {
			fragment.onCancelLoadingDialog();
			fragment.createDialog(context.getResources().getString(R.string.sumbit_faile));
		}
	}
}
