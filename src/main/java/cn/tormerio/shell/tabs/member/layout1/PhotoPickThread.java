package cn.tormerio.shell.tabs.member.layout1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import android.net.Uri;

import cn.tormerio.base.utilities.PhotoFileNameUtil;
import cn.tormerio.base.utilities.PhotoPathHolder;

/**
 * Copies a photo picked from the gallery into the member's photo folder off the main thread, then
 * has the member page's handler upload it (what 1), or tell that it failed (what 0).
 */
public class PhotoPickThread extends Thread {

	final MemberLayout1Fragment fragment;
	final Uri uri;

	public PhotoPickThread(MemberLayout1Fragment fragment, Uri uri) {
		this.fragment = fragment;
		this.uri = uri;
	}

	@Override
	public void run() {
		try {
			File dir = new File(fragment.MROOT_DIR);
			dir.mkdirs();
			File file = new File(dir, PhotoFileNameUtil.newPhotoFileName());
			InputStream in = fragment.mContext.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			PhotoPathHolder.uploadPhotoPath = file.getAbsolutePath();
			fragment.mHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			fragment.mHandler.sendEmptyMessage(0);
		}
	}
}
