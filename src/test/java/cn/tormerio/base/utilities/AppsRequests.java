package cn.tormerio.base.utilities;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/** Tells the test support whether a request or an image load of the app is still out. */
public final class AppsRequests {

	private AppsRequests() {
	}

	public static boolean out() {
		return busy(HttpRequester.EXECUTOR) || busy(ImageLoader.EXECUTOR);
	}

	static boolean busy(ExecutorService executor) {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
		return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
	}
}
