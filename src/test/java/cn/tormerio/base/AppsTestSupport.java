package cn.tormerio.base;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import cn.tormerio.shell.zhangshangmeibohui.AppsSplashActivity;
import shopserver.ShopServer;

/**
 * What the tests share: the app launched as a person launches it, and waiting on the main looper
 * while a request is out.
 */
public final class AppsTestSupport {

	public interface Condition {
		boolean holds();
	}

	private AppsTestSupport() {
	}

	/**
	 * Launches the app from its launcher, against the shop's stand-in server (started once), and
	 * returns the tab screen it opens. ShopServer.reset() puts the server's data back to its seed.
	 */
	public static AppsFragmentContainerActivity launch() {
		ShopServer.startForApp();
		AppsSplashActivity splash = Robolectric.buildActivity(AppsSplashActivity.class).setup().get();
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		AppsFragmentContainerActivity tabs = Robolectric.buildActivity(AppsFragmentContainerActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		return tabs;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Condition condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.holds()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
