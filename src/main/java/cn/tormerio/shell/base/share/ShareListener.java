package cn.tormerio.shell.base.share;

/**
 * Told how a share goes: signed in and ready to share, shared, or failed.
 */
public interface ShareListener {
	void onShareStart();

	void onShareSuccess();

	void onShareFailure();
}
