package cn.tormerio.shell.tabs.member.layout1;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * The member page's main-thread handler: what 1 uploads the photo picked, what 0 tells that it
 * could not be read.
 */
public class MemberHandler extends Handler {

	final MemberLayout1Fragment fragment;

	public MemberHandler(MemberLayout1Fragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			new PhotoUploadTask(fragment, fragment.mContext).execute();
		} else {
			fragment.createDialog(fragment.mContext.getResources().getString(R.string.operation_faile));
		}
	}
}
