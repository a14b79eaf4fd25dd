package cn.tormerio.base.views;

/** Told which service the person chose in a {@link ShareDialog}. */
public interface OnShareListener {
	/** @param shareType {@link ShareDialog#SHARE_WECHAT}, {@link ShareDialog#SHARE_TENCENT} or {@link ShareDialog#SHARE_SINA} */
	void onShare(int shareType);
}
