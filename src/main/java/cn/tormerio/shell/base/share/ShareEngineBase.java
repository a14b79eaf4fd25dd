package cn.tormerio.shell.base.share;

/**
 * What the share engines share: their type (1 WeChat, 2 Tencent Weibo, 3 Sina Weibo) and how a
 * result message of their SDK's callbacks (what 1 shared, -1 failed) reaches their listener.
 */
public abstract class ShareEngineBase {
	private int shareType;

	protected void setShareType(int shareType) {
		this.shareType = shareType;
	}

	static void report(ShareListener listener, int what) {
		if (listener == null) {
			return;
		}
		if (what == 1) {
			listener.onShareSuccess();
		} else if (what == -1) {
			listener.onShareFailure();
		}
	}
}
