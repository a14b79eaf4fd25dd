package cn.tormerio.shell.base.share;

/**
 * Closes the compose screen once the share is done.
 */
final class FinishRunnable implements Runnable {
	private final AppsWeiboActivity activity;

	FinishRunnable(AppsWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
