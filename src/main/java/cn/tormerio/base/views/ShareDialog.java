package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cn.tormerio.shell.zhangshangmeibohui.R;

/** Offers Sina Weibo, Tencent Weibo and WeChat; the choice closes the dialog and goes to the listener. */
public class ShareDialog extends Dialog implements View.OnClickListener {

	/** The share types, as AppsWeiboActivity reads its "shareType" extra (3 Sina, 2 Tencent). */
	public static final int SHARE_WECHAT = 1;
	public static final int SHARE_TENCENT = 2;
	public static final int SHARE_SINA = 3;

	private OnShareListener listener;

	public ShareDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_share_dialog);
		findViewById(R.id.base_share_sina).setOnClickListener(this);
		findViewById(R.id.base_share_tencent).setOnClickListener(this);
		findViewById(R.id.base_share_wechat).setOnClickListener(this);
	}

	public void setOnShareListener(OnShareListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null) {
			int id = v.getId();
			listener.onShare(id == R.id.base_share_sina ? SHARE_SINA : id == R.id.base_share_tencent ? SHARE_TENCENT : SHARE_WECHAT);
		}
	}
}
