package cn.tormerio.base;

import org.junit.After;
import org.robolectric.shadows.ShadowLooper;

import cn.tormerio.base.utilities.AppsRequests;

/**
 * The end the app's tests share: a test ends only once no request or image load of its app is out
 * and their replies have run on the main looper, so that none reaches the next test.
 */
public abstract class AppsTestCase {

	@After
	public void finishRequests() throws InterruptedException {
		AppsTestSupport.Condition quiet = () -> !AppsRequests.out() && ShadowLooper.shadowMainLooper().isIdle();
		do {
			AppsTestSupport.waitFor(quiet);
			Thread.sleep(20);
		} while (!quiet.holds());
	}
}
