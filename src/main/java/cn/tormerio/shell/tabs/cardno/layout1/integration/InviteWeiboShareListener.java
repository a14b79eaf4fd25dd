/*
 * InviteShareClickListener hands this listener to the sign-in of the Sina or Tencent engine; once
 * sign-in succeeds, onShareStart starts AppsWeiboActivity with the chosen service and the
 * invitation text.
 */
package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.content.Context;
import android.content.Intent;

import cn.tormerio.shell.base.share.AppsWeiboActivity;
import cn.tormerio.shell.base.share.ShareListener;

/**
 * Opens the share page with the invitation once the member is signed in to the chosen Weibo.
 */
final class InviteWeiboShareListener implements ShareListener {

	private final Context context;
	private final int shareType;
	private final String content;

	InviteWeiboShareListener(Context context, int shareType, String content) {
		this.context = context;
		this.shareType = shareType;
		this.content = content;
	}

	@Override
	public void onShareStart() {
		Intent intent = new Intent(context, AppsWeiboActivity.class);
		// The extras carry the type of the chosen service and the text to post.
		intent.putExtra("shareType", shareType);
		intent.putExtra("shareContent", content);
		context.startActivity(intent);
	}

	/**
	 * Nothing is done here when the share succeeds or fails.
	 */
	@Override
	public void onShareSuccess() {
	}

	@Override
	public void onShareFailure() {
	}
}
