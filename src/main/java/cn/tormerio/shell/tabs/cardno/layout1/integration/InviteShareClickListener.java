package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.content.Context;

import cn.tormerio.base.views.OnShareListener;
import cn.tormerio.base.views.ShareDialog;
import cn.tormerio.shell.base.share.TencentWeiboEngine;
import cn.tormerio.shell.base.share.WeChatEngine;
import cn.tormerio.shell.base.share.WeiboEngine;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * Shares the member's invitation code through the service chosen in the share dialog: WeChat
 * shares the text at once, the two Weibos sign in, then open the share page with the text to post.
 */
final class InviteShareClickListener implements OnShareListener {

	final CardNoLayout1FragmentCode fragment;
	private final ShareDialog dialog;

	InviteShareClickListener(CardNoLayout1FragmentCode fragment, ShareDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onShare(int shareType) {
		dialog.dismiss();
		String content = fragment.mContex.getString(R.string.carno_invite_text) + fragment.InvitationCode;
		if (shareType == ShareDialog.SHARE_WECHAT) {
			WeChatEngine.getInstance(fragment.mContex).shareText(content);
		} else {
			Context context = fragment.mContex;
			InviteWeiboShareListener listener = new InviteWeiboShareListener(context, shareType, content);
			if (shareType == ShareDialog.SHARE_SINA) {
				WeiboEngine.getInstance(context, listener).authorize(context.getString(R.string.share_sina_app_key), context.getString(R.string.share_sina_redirect_url));
			} else {
				TencentWeiboEngine.getInstance(context, listener).authorize(context.getString(R.string.share_tencent_app_id), context.getString(R.string.share_tencent_redirect_url));
			}
		}
	}
}
